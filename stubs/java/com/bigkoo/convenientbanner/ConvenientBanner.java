/*
 * Stand-in for Bigkoo's banner view com.bigkoo.convenientbanner.ConvenientBanner (no registry serves it).
 * The callers (ECTopFragment, EntOveMonFragment, EntOveMonLampFragment, TopFragment) only declare a field of
 * this type and call nothing on it, so it is a plain view with the two constructors layouts need.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConvenientBanner extends FrameLayout {

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
