/*
 * Single-method callback that receives results as a String-to-String map.
 */
package com.renvotra.Model;

import java.util.Map;

public interface SearchCallbacks {
    void onSearchResultLoaded(Map<String, String> mResults);
}
