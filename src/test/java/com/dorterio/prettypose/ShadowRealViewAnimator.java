package com.dorterio.prettypose;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix, named in robolectric.properties: Robolectric's own ViewAnimator shadow keeps the
 * displayed child apart from the real one, so ImageSwitcher fills one child and shows the other,
 * an empty view, every second picture. This shadow changes nothing, so the real ViewAnimator runs.
 */
@Implements(ViewAnimator.class)
public class ShadowRealViewAnimator extends ShadowViewGroup {
}
