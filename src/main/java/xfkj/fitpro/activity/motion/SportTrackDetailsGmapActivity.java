/*
 * Google Maps version of the track details screen. initData creates the map view, and the map is
 * requested asynchronously. onMapReady configures the map controls, prepares the line style and
 * only then calls loadTrack, so recoverLineTracks runs with the map and line options set. Points
 * are smoothed, converted if inside China, and drawn as one line with start and end markers, and
 * the camera is fitted to the whole path. onMapScreenShot puts a map snapshot into the shortcut
 * image and shows a failure toast if none arrives within a second.
 */
package xfkj.fitpro.activity.motion;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

public class SportTrackDetailsGmapActivity extends SportTrackDetailsActivity implements OnMapReadyCallback {

    MapView mMapView;
    private GoogleMap mGoogleMap;
    private PolylineOptions mPolylineOptions;
    /**
     * Posted as a one-second timeout by onMapScreenShot and removed when a snapshot bitmap
     * arrives.
     */
    ScreenShotThread mShotThread = new ScreenShotThread();

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The view must exist before super.initData, which adds getMapView() to the frame.
        mMapView = new MapView(mContext);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        super.initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view gets its onResume, onPause and onDestroy from this activity's matching
        // callbacks.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View getMapView() {
        return mMapView;
    }

    /**
     * 恢复轨迹线
     * @param datas
     */
    @Override
    protected void recoverLineTracks(List<TrackModel> datas) {
        // What gets drawn is the smoothed list, not the raw points.
        List<TrackModel> tracks = mPathSmoothTool.pathOptimize(datas);

        List<LatLng> pathPoints = new ArrayList<>();
        for (TrackModel model : tracks) {
            LatLng latLng = new LatLng(model.getLat(), model.getLon());
            // Points MapUtils.outOfChina reports as inside China go through earthToHuoXin; others
            // are drawn as recorded.
            if (!MapUtils.outOfChina(latLng.latitude, latLng.longitude))
                latLng = MapUtils.earthToHuoXin(latLng);
            Log.i(TAG, "track details:" + model.toString());
            pathPoints.add(latLng);
            mPolylineOptions.add(latLng);
        }
        // With no points nothing is drawn and the camera is left where it was.
        if (pathPoints.size() > 0) {
            mGoogleMap.addPolyline(mPolylineOptions);

            //添加起终点markers
            showBeginMarker(pathPoints.get(0));
            // End marker at the last point, using the same icon as the start marker, centred on
            // the position.
            mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)//设置绘制的锚点
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location))
                    .position(pathPoints.get(pathPoints.size() - 1)));

            // Right after this animation the bounds move below sets the final view to cover the
            // whole path.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(pathPoints.get(pathPoints.size() - 1)).zoom(17f).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            //设置镜头视图范围
            LatLngBounds bounds = getBounds(pathPoints);
            // Fits the path into an area the width of the screen and 300 dp high, with 20 px
            // padding.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(mContext, 300), 20));

        }
    }

    @Override
    protected void onMapScreenShot() {
        // A null bitmap leaves the timeout pending so the failure toast still appears; a real one
        // is shown and cancels the timeout.
        mGoogleMap.snapshot(bitmap -> {
            if (bitmap == null) return;
            mImgShortcut.setVisibility(View.VISIBLE);
            mImgShortcut.setImageBitmap(bitmap);
            mHandler.removeCallbacks(mShotThread);
        });
        mHandler.postDelayed(mShotThread, 1000);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setMyLocationEnabled(false);
        // Line options must exist before loadTrack, because recoverLineTracks adds every point to
        // them.
        initPolyline();
        loadTrack();
    }

    /**
     * Line style: the theme colour, width 15 px, drawn geodesic.
     */
    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        mPolylineOptions.width(15);
        mPolylineOptions.geodesic(true);
    }

    private void showBeginMarker(LatLng latLng) {
        mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)//设置绘制的锚点
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.movement_map_location)))
                .position(latLng));
    }

    /**
     * 经纬度集合获取边界范围
     *
     * @param pointlist
     * @return
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        // Each included point widens the box; recoverLineTracks calls this only with a non-empty
        // list.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null)
            return builder.build();
        for (LatLng latLng : pointlist) {
            builder.include(latLng);
        }
        return builder.build();
    }

    /**
     * Run on the handler when no snapshot arrived within the timeout; it only shows the failure
     * toast.
     */
    class ScreenShotThread implements Runnable {

        @Override
        public void run() {
            ToastUtils.showShort(R.string.shotcut_failed);
        }
    }

}
