// Stand-in for android-pdfview's PDFView (no registry serves it), written from its one caller,
// UserGuidePdfViewerActivity: fromAsset(name).defaultPage(n).showMinimap(b).swipeVertical(b).load().
// load() reads the asset, checks that it is a PDF and counts its pages; the view keeps the file
// name, the page count and the current page (getPageCount, getCurrentPage as in the library) and
// draws that page number. Nothing is rendered from the PDF's content.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mFileName;
    private int mPageCount;
    private int mCurrentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(32);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getPageCount() {
        return mPageCount;
    }

    /** Zero-based, as in the library. */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFileName != null) {
            canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, 16, 48, mPaint);
        }
    }

    private void load(String assetName, int defaultPage) {
        byte[] bytes;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Cannot open asset " + assetName, e);
        }

        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new RuntimeException(assetName + " is not a PDF");
        }
        int pages = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            pages++;
        }

        mFileName = assetName;
        mPageCount = pages;
        // defaultPage counts from 1 in the library's configurator; the current page from 0.
        mCurrentPage = Math.max(0, Math.min(defaultPage - 1, pages - 1));
        invalidate();
    }

    public class Configurator {

        private final String mAssetName;
        private int mDefaultPage = 1;
        private boolean mShowMinimap;
        private boolean mSwipeVertical;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            mShowMinimap = showMinimap;
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            mSwipeVertical = swipeVertical;
            return this;
        }

        public void load() {
            PDFView.this.load(mAssetName, mDefaultPage);
        }
    }
}
