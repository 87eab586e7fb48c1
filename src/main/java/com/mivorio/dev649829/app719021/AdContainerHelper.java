package com.mivorio.dev649829.app719021;

import android.view.View;

final class AdContainerHelper {
    /**
     * The view with the given id under view (or view itself), or null.
     */
    static View findContainer(View view, int id) {
        return view.findViewById(id);
    }
}
