/*
 * Runs the sport screen on a Google map. It builds a MapView in code, hands it to the parent
 * screen, forwards the activity lifecycle to it, and draws the route once the map is ready.
 * onMapReady either redraws the stored track of a recording that was interrupted, or places the
 * marker at the phone's last saved position. Later GPS fixes arrive through onGpsLocation and
 * refreshUI, which extend the route and recentre the camera. mGoogleMap and mMarker are null until
 * onMapReady, so the drawing methods check the map first.
 */
package xfkj.fitpro.activity.motion;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.MapUtils;

/**
 * 功能 ： 运动页面（google地图获取位置数据）
 */

public class SportGMapActivity extends SportActivity implements OnMapReadyCallback {


    private Marker mMarker; //marker: 用于表示当前点
    private GoogleMap mGoogleMap;
    /**
     * Accumulates every route point; each redraw adds a polyline built from all the points
     * gathered so far.
     */
    private PolylineOptions mPolylineOptions; //用于绘制路径轨迹

    MapView mapView;
    /**
     * Camera target and marker position used when neither a stored track nor a saved phone
     * position is available; onMapReady may overwrite it.
     */
    LatLng mDefPos = new LatLng(-33.87365, 151.20689);//默认点：悉尼

    //================= life cycle =========================

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The map view exists only from here on, so the lifecycle overrides below rely on initData
        // having run first.
        mapView = new MapView(mContext);
        setMapview(mapView);
        mapView.onCreate(savedInstanceState);
        // Drawing starts only when onMapReady is called back; until then, location fixes change
        // nothing on the map because every drawing step checks mGoogleMap.
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 启动定位
     */
    @Override
    protected void startUpLocation() {
        startLocation();
    }


    /**
     * 定位数据回调
     *
     * @param trackModel 位置和运动信息
     */
    @Override
    protected void onGpsLocation(TrackModel trackModel, float degree) {
        refreshUI(trackModel, degree);
    }


    @Override
    protected void unBindService() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    //================= init =========================

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        //缩放控件
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        //指南针
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        //定位
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The map's own location dot stays off; the position is shown by mMarker instead.
        mGoogleMap.setMyLocationEnabled(false);
        initPolyline();
        //从数据库中查询最后一个点作为目标点
        if (isExeceptExit()) {
            // Recovery path: loads every stored point of the current record, smooths it, and
            // redraws it as one polyline with a start marker.
            List<TrackModel> tracks = DBHelper.getTracksByRecodId(getPathRecod().getId());
            if (tracks.size() > 0) {
                List<TrackModel> tracksOptimal = mPathSmoothTool.pathOptimize(tracks);
                List<LatLng> points = new ArrayList<>();
                for (TrackModel trackModel : tracksOptimal) {
                    LatLng point = new LatLng(trackModel.getLat(), trackModel.getLon());
                    // Points inside China are converted with MapUtils.earthToHuoXin before
                    // drawing; points outside it are drawn unchanged.
                    if (!MapUtils.outOfChina(point.latitude, point.longitude)) {
                        point = MapUtils.earthToHuoXin(point);
                    }
                    points.add(point);
                    mPolylineOptions.add(point);//绘制路径
                }
                if (points.size() > 0) {
                    mGoogleMap.addPolyline(mPolylineOptions);
                    showBeginMarker(points.get(0)); //开始点
                    mMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.movement_map_location)).position(mDefPos));

                    // The last restored point becomes the camera target and marker position used
                    // at the end of this method.
                    mDefPos = points.get(points.size() - 1);//终点
                }
            }

        } else {
            //第一次进入时候，绘制用户当前点
            Gps gps = DBHelper.getPhonePosition();
            if (gps != null) {
                mDefPos = new LatLng(gps.getLatitude(), gps.getLongitude());
            }
            // The same China check is applied to the saved phone position, or to the default
            // position when none is saved.
            if (!MapUtils.outOfChina(mDefPos.latitude, mDefPos.longitude)) {
                mDefPos = MapUtils.earthToHuoXin(mDefPos);
            }
        }

        // Whichever branch ran, mMarker ends up as this marker at mDefPos, and the camera moves
        // there.
        mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.movement_map_location)).position(mDefPos));
        moveMap(mDefPos);
    }


    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.theme_color));
        // Polyline width is given in screen pixels.
        mPolylineOptions.width(15f);
        mPolylineOptions.geodesic(true);
    }

    private void refreshUI(TrackModel trackModel, float degree) {
        //画图
        LatLng point = new LatLng(trackModel.getLat(), trackModel.getLon());
        moveMap(point);
        // The start marker is placed only when getTrackSize reports exactly one point, so it
        // appears on the first fix of a recording.
        if (getTrackSize() == 1) {
            showBeginMarker(point);
        }
        if (mGoogleMap != null) {
            mPolylineOptions.add(point);//绘制路径
            // Adds a new polyline holding every point so far instead of extending an existing one.
            mGoogleMap.addPolyline(mPolylineOptions);
        }
    }

    /**
     * 开始点
     *
     * @param point
     */
    private void showBeginMarker(LatLng point) {
        if (mGoogleMap != null) {
            mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), R.mipmap.movement_map_location)
                            )
                    ).position(point));
        }
    }

    /**
     * 地址转移
     *
     * @param point
     */
    private void moveMap(LatLng point) {
        if (mGoogleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(point)
                    .zoom(17).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            //绘制点
            mMarker.setPosition(point);
        }
    }

    private void startLocation() {
    }


}
