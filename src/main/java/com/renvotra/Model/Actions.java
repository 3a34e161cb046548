/*
 * Three constants, LIST, SEARCH and HOME, with no fields or methods.
 */
package com.renvotra.Model;

public enum Actions {
    LIST,
    SEARCH,
    HOME
}
