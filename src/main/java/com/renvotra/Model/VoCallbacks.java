/*
 * Callback reporting an OptionsVisibilite toggle with its view holder and checked state.
 */
package com.renvotra.Model;

import com.renvotra.ViewHolders.VOViewHolder;

public interface VoCallbacks {
    void onOptionToggle(OptionsVisibilite option, VOViewHolder viewHolder, boolean isChecked);
}
