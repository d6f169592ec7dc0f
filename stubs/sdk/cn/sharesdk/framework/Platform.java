/*
 * Stand-in for a ShareSDK platform, which no registry serves: its client app is never installed,
 * so share reports that through the listener's onError and shares nothing.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE, new IllegalStateException("the client app is not installed"));
        }
    }

    /**
     * What to share; the stand-in only holds it.
     */
    public static class ShareParams {
        private int mShareType;
        private String mTitle;
        private String mText;
        private Bitmap mImageData;
        private String mUrl;

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public void setUrl(String url) {
            mUrl = url;
        }
    }
}
