package com.zalvotro.photon.model.push;

/**
 * The data of a "photon" push: type 4 shows the photon animation, text is toasted.
 */
public class PhotonData {
    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
