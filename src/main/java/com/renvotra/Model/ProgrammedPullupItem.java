/*
 * Gson data holder for one scheduled entry tied to an annonce. It holds ids, a time, a day and a
 * group uuid as strings plus a repeat count, each behind a getter and setter.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

public class ProgrammedPullupItem {

    /**
     * All ids here are Strings, so "id_annonce" is not typed like Annonce.idAnn, which is an int;
     * matching the two needs a conversion.
     */
    @SerializedName("id_programmed_display_options")
    private String idProgrammedDisplayOptions;

    @SerializedName("id_annonce")
    private String idAnnonce;

    @SerializedName("id_option")
    private String idOption;

    /**
     * Time and day stay raw text, with no parsing or validation, so their format is whatever the
     * JSON supplies.
     */
    @SerializedName("option_time")
    private String optionTime;

    @SerializedName("option_day")
    private String optionDay;

    @SerializedName("group_uuid")
    private String groupUuid;

    /**
     * Boxed Integer, so a missing "number_times" gives null rather than 0, and unboxing it into an
     * int throws NullPointerException.
     */
    @SerializedName("number_times")
    private Integer numberTimes;


    public String getIdProgrammedDisplayOptions() {
        return idProgrammedDisplayOptions;
    }

    public void setIdProgrammedDisplayOptions(String idProgrammedDisplayOptions) {
        this.idProgrammedDisplayOptions = idProgrammedDisplayOptions;
    }

    public String getIdAnnonce() {
        return idAnnonce;
    }

    public void setIdAnnonce(String idAnnonce) {
        this.idAnnonce = idAnnonce;
    }

    public String getIdOption() {
        return idOption;
    }

    public void setIdOption(String idOption) {
        this.idOption = idOption;
    }

    public String getOptionTime() {
        return optionTime;
    }

    public void setOptionTime(String optionTime) {
        this.optionTime = optionTime;
    }

    public String getOptionDay() {
        return optionDay;
    }

    public void setOptionDay(String optionDay) {
        this.optionDay = optionDay;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public Integer getNumberTimes() {
        return numberTimes;
    }

    public void setNumberTimes(Integer numberTimes) {
        this.numberTimes = numberTimes;
    }


}
