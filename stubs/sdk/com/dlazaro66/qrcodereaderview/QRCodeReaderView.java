/*
 * Stand-in for QRCodeReaderView. The camera is a device and is not rebuilt: this is a plain view
 * with no preview and no decoder. Whoever stands for the camera hands it decoded text through
 * onDecoded, which reaches the listener while the preview is started, as camera frames would.
 */
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeReaderView extends FrameLayout {
    private final CameraManager mCameraManager = new CameraManager();
    private OnQRCodeReadListener mListener;
    private Rect mEffectiveArea;

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void cameraNotFound();

        void QRCodeNotFoundOnCamImage();
    }

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        mListener = listener;
    }

    /**
     * The part of the view a code must lie in; kept only, as no image is scanned here.
     */
    public void setEffectiveArea(Rect area) {
        mEffectiveArea = area;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Hands the view text decoded from a code. It is dropped while the preview is stopped.
     */
    public void onDecoded(String text) {
        if (mListener != null && mCameraManager.mPreviewing) {
            mListener.onQRCodeRead(text, new PointF[0]);
        }
    }

    /**
     * Starts and stops the (absent) camera preview.
     */
    public static class CameraManager {
        private boolean mPreviewing;

        public void startPreview() {
            mPreviewing = true;
        }

        public void stopPreview() {
            mPreviewing = false;
        }
    }
}
