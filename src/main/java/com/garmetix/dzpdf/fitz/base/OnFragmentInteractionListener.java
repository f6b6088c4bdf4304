/*
 * Callback through which a fragment passes a Bundle to its host.
 */
package com.garmetix.dzpdf.fitz.base;

import android.os.Bundle;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Bundle bundle);
}
