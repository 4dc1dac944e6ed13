package com.galsatro.anipaymodule.utility.orders;

/**
 * The same spacing as SpacesItemDecoration, under the name the flight screens use.
 */
public class SpacesItemDecoration2 extends SpacesItemDecoration {

    public SpacesItemDecoration2(int space) {
        super(space);
    }
}
