package com.brilatro.android.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatro.android.R;
import com.brilatro.android.view.widget.PageImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.document.BitmapLruCache;
import app.document.EmptyCallback;
import app.document.LoadedDocument;
import app.ui.contract.NavigationView;
import logging.Logger;

/**
 * The pages of one approval document, one PageImageView per page. A PDF is drawn by its
 * PdfRenderer, anything else by the Aspose Document. Pages are rendered one at a time on a
 * background thread, at the width PageImageView measures, and kept in the activity's
 * BitmapLruCache under the document's position and the page index.
 */
public class AsposeDocumentAdapter extends RecyclerView.Adapter<AsposeDocumentAdapter.PageViewHolder> {
    // Word pages have no size of their own here, so they get A4's height to width ratio, the same
    // ratio PageImageView assumes before a bitmap is known.
    private static final float PAGE_RATIO = 1.414f;
    // Pages rendered ahead of, and behind, the first visible page once scrolling stops
    private static final int PRELOAD_AHEAD = 2;
    private static final int PRELOAD_BEHIND = 1;

    private final LayoutInflater inflater;
    private final NavigationView view;
    private final BitmapLruCache cache;
    private final LoadedDocument document;
    private final int documentPosition;
    private final int pageWidth;
    // One render thread, which ends when idle (an adapter left behind by a new view is not destroyed)
    private final ThreadPoolExecutor renderer =
            new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Pages being rendered for preloading; read and written on the main thread only
    private final Set<Integer> preloading = new HashSet<>();
    private volatile boolean destroyed;
    private boolean firstPageShown;

    public AsposeDocumentAdapter(Context context, NavigationView view, BitmapLruCache cache,
                                 LoadedDocument document, int documentPosition) {
        this.inflater = LayoutInflater.from(context);
        this.view = view;
        this.cache = cache;
        this.document = document;
        this.documentPosition = documentPosition;

        // The same width PageImageView.onMeasure gives itself, so a page is drawn at its final size
        int padding = (int) (4.f * context.getResources().getDisplayMetrics().density);
        int separators = context.getResources().getDimensionPixelSize(R.dimen.approval_margin_left) +
                context.getResources().getDimensionPixelSize(R.dimen.approval_margin_right) + padding * 2;
        this.pageWidth = context.getResources().getDisplayMetrics().widthPixels - separators;
        renderer.allowCoreThreadTimeOut(true);
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(inflater.inflate(R.layout.item_document_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int page) {
        PageImageView pageView = holder.pageView;
        Bitmap bitmap = cache.get(cacheKey(page));
        if (bitmap != null) {
            pageView.setTarget(new EmptyCallback());
            pageView.setImageBitmap(bitmap);
            onPageShown();
            return;
        }

        // The view keeps its last size until the page arrives; a recycled view drops the page it
        // was waiting for, since its target is replaced.
        PageTarget target = new PageTarget(pageView);
        pageView.setTarget(target);
        target.onPrepareLoad(null);
        render(page, pageView, target);
    }

    @Override
    public void onViewRecycled(PageViewHolder holder) {
        super.onViewRecycled(holder);
        holder.pageView.setTarget(new EmptyCallback());
    }

    @Override
    public int getItemCount() {
        return document.getPageCount();
    }

    public LoadedDocument getDocument() {
        return document;
    }

    /**
     * Renders the pages around firstVisible into the cache, without showing them.
     */
    public void preloadAround(int firstVisible) {
        if (destroyed || firstVisible == RecyclerView.NO_POSITION) return;

        int from = Math.max(0, firstVisible - PRELOAD_BEHIND);
        int to = Math.min(getItemCount() - 1, firstVisible + PRELOAD_AHEAD);
        for (int page = from; page <= to; page++) {
            if (cache.get(cacheKey(page)) == null && preloading.add(page)) {
                final int preloaded = page;
                render(page, null, new EmptyCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        preloading.remove(preloaded);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
                        preloading.remove(preloaded);
                    }
                });
            }
        }
    }

    /**
     * Stops rendering and closes the document. A page being drawn is finished first, since the
     * close waits behind it on the render thread.
     */
    public void destroy() {
        destroyed = true;
        preloading.clear();
        renderer.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (document) {
                    document.close2();
                }
            }
        });
        renderer.shutdown();
    }

    private String cacheKey(int page) {
        return documentPosition + "_" + page;
    }

    /**
     * The host is told once, when the first page of this document is on screen.
     */
    private void onPageShown() {
        if (!firstPageShown && !destroyed) {
            firstPageShown = true;
            view.reloadTab();
        }
    }

    /**
     * Draws page on the render thread, caches it and hands it to target on the main thread. When
     * pageView is given, the target only gets the page if the view still waits on that target.
     */
    private void render(final int page, final PageImageView pageView, final Target target) {
        renderer.execute(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;

                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = renderPage(page);
                    cache.put(cacheKey(page), bitmap);
                } catch (Exception e) {
                    Logger.logException(e);
                    error = e;
                }
                deliver(bitmap, error, pageView, target);
            }
        });
    }

    private void deliver(final Bitmap bitmap, final Exception error, final PageImageView pageView,
                         final Target target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || (pageView != null && pageView.getTarget() != target)) return;

                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.DISK);
                } else {
                    target.onBitmapFailed(error, null);
                }
            }
        });
    }

    private Bitmap renderPage(int page) {
        // Adapters of the same document (an old and a new view) share it, and a PdfRenderer holds
        // one open page at a time.
        synchronized (document) {
            return document.isPdf() ? renderPdfPage(page) : renderWordPage(page);
        }
    }

    private Bitmap renderPdfPage(int page) {
        PdfRenderer.Page pdfPage = document.getRenderer().openPage(page);
        try {
            int height = (int) (pageWidth * pdfPage.getHeight() / (float) pdfPage.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(pageWidth, height, Bitmap.Config.ARGB_8888);
            // PDF pages are transparent where nothing is drawn
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            pdfPage.close();
        }
    }

    private Bitmap renderWordPage(int page) {
        int height = (int) (pageWidth * PAGE_RATIO);
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, height, Bitmap.Config.ARGB_8888);
        document.getDocument().renderToSize(page, new Canvas(bitmap), 0, 0, pageWidth, height);
        return bitmap;
    }

    /**
     * Puts a rendered page into its view.
     */
    private class PageTarget extends EmptyCallback {
        private final PageImageView pageView;

        PageTarget(PageImageView pageView) {
            this.pageView = pageView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            pageView.setImageBitmap(bitmap);
            onPageShown();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            pageView.setImageDrawable(placeHolderDrawable);
        }
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        final PageImageView pageView;

        PageViewHolder(View itemView) {
            super(itemView);
            pageView = (PageImageView) itemView.findViewById(R.id.page_image);
        }
    }
}
