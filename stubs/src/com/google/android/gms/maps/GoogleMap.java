package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (the real map needs Google Play services, which no machine
 * here has). It keeps the markers, polylines and camera it is given and draws them on a plain
 * background, projected (Web Mercator, zoom as in Google Maps) around the camera's target at the
 * middle of its MapView. Camera moves are immediate; snapshot() draws the same picture into a
 * bitmap.
 */
public final class GoogleMap {

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);

    GoogleMap(MapView view) {
        mView = view;
    }

    /** x of a longitude on a zoom-0 world one unit wide. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y of a latitude on a zoom-0 world one unit high (0 at the top). */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Pixels of the zoom-0 world: 256 dp, as map tiles are. */
    private float worldSize() {
        return 256 * mView.getResources().getDisplayMetrics().density;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** There is no location source here, so no location dot is drawn either way. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Adds a line through the options' points as they are now. */
    public void addPolyline(PolylineOptions options) {
        PolylineOptions copy = new PolylineOptions().color(options.getColor()).width(options.getWidth());
        for (LatLng point : options.getPoints()) copy.add(point);
        mPolylines.add(copy);
        mView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView::invalidate);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.resolve(worldSize());
        mView.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    void setCameraPosition(CameraPosition camera) {
        mCamera = camera;
    }

    /** Hands over a picture of the map on the main thread, or null while the view has no size. */
    public void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mView.getWidth() == 0 || mView.getHeight() == 0) {
                callback.onSnapshotReady(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mView.invalidate();
    }

    private PointF toScreen(LatLng point) {
        double scale = worldSize() * Math.pow(2, mCamera.zoom);
        LatLng target = mCamera.target;
        return new PointF((float) ((worldX(point.longitude) - worldX(target.longitude)) * scale + mView.getWidth() / 2f),
                (float) ((worldY(point.latitude) - worldY(target.latitude)) * scale + mView.getHeight() / 2f));
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xec, 0xe8, 0xdf));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (PolylineOptions line : mPolylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                PointF p = toScreen(point);
                if (path.isEmpty()) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMarkers) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) continue;
            PointF p = toScreen(options.getPosition());
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(mView.getResources());
            if (icon == null) {
                mPaint.setColor(Color.RED);
                float r = 8 * mView.getResources().getDisplayMetrics().density;
                canvas.drawCircle(p.x, p.y - r * 2 * options.getAnchorV() + r, r, mPaint);
            } else {
                canvas.drawBitmap(icon, p.x - icon.getWidth() * options.getAnchorU(),
                        p.y - icon.getHeight() * options.getAnchorV(), null);
            }
        }
    }
}
