package com.renvotra.Model;

/**
 * A video offer from the "offre_video" list; no field of it is read anywhere.
 */
public class OffreVideo {
}
