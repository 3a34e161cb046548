package com.renvotra.Model;

/**
 * The kind of input widget used for a field.
 */
public enum Widgets {
    /**
     * Menu déroulant permettant de choisir une valeur parmi une liste prédéfinie.
     */
    dropdown,
    /**
     * Champ de texte libre destiné à recevoir une valeur non prédéfinie.
     */
    simple
    ;
}
