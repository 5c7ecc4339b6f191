/*
 * Binds the views of a home-screen layout to fields of a HomeFragmentNew and routes their clicks
 * to its handler methods. The constructor looks up each view by id under the given root, stores it
 * on the target, and for clickable views attaches a debouncing listener that calls back into the
 * target. Each view given a listener is also kept in a private field so that unbind can later
 * detach it. Construction must come first; unbind then clears every reference and may run only
 * once.
 */
package xfkj.fitpro.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import xfkj.fitpro.R;
import xfkj.fitpro.view.FangDaFontsTextView;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.MySportView;

/**
 * Holds the target fragment and the listener-bearing views between construction and unbind, so an
 * instance serves exactly one bind-unbind cycle.
 */
public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private HomeFragmentNew target;

  /**
   * Ten fields like this one each keep a view that received a click listener, so unbind can remove
   * the listener even where the target has no field for that view.
   */
  private View view7f0901b2;

  private View view7f090330;

  private View view7f0900af;

  private View view7f0900b1;

  private View view7f0900b4;

  private View view7f0900b2;

  private View view7f0900b0;

  private View view7f090196;

  private View view7f090362;

  private View view7f0900b3;

  /**
   * Every lookup is required, so a layout missing any listed id, or holding a view of a different
   * type, makes construction fail with an IllegalStateException naming the field or method, and
   * the target is left partly bound.
   */
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    // The description string lists both the field and the handler, so a failure message points at
    // whichever binding expected this id.
    view = Utils.findRequiredView(source, R.id.imgbtn_refresh, "field 'mImgbtnRefresh' and method 'onMImgbtnRefreshClicked'");
    // castView checks the found view against ImageButton before assigning, rather than letting a
    // raw cast fail later in the fragment.
    target.mImgbtnRefresh = Utils.castView(view, R.id.imgbtn_refresh, "field 'mImgbtnRefresh'", ImageButton.class);
    view7f0901b2 = view;
    // DebouncingOnClickListener drops a further click, on this or any other debouncing listener,
    // until the main thread has re-enabled clicks, so a fast double tap opens a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The refresh handler receives the clicked view, unlike most handlers here, which take no
        // argument.
        target.onMImgbtnRefreshClicked(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // The sport view and the separate sport card (bound near the end) share one handler, so a tap
    // on either runs the same target method.
    view = Utils.findRequiredView(source, R.id.sprotView, "field 'mSprotView' and method 'onMCardviewSportClicked'");
    target.mSprotView = Utils.castView(view, R.id.sprotView, "field 'mSprotView'", MySportView.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewSportClicked();
      }
    });
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mTvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'mTvDistanceTitle'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvConsumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_consume_title, "field 'mTvConsumeTitle'", TextView.class);
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mTvTargetTitle = Utils.findRequiredViewAsType(source, R.id.tv_target_title, "field 'mTvTargetTitle'", TextView.class);
    target.mTvTarget2 = Utils.findRequiredViewAsType(source, R.id.tv_target2, "field 'mTvTarget2'", TextView.class);
    // The space view is stored as a plain View, so no type check is done on it.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mHealthScore = Utils.findRequiredViewAsType(source, R.id.health_score, "field 'mHealthScore'", HealthScoreRadios.class);
    target.mTvHealthGrade = Utils.findRequiredViewAsType(source, R.id.tv_health_grade, "field 'mTvHealthGrade'", TextView.class);
    target.mTvHeartTitle = Utils.findRequiredViewAsType(source, R.id.tv_heart_title, "field 'mTvHeartTitle'", TextView.class);
    target.mTvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'mTvHeart'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mTvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'mTvSleepHour'", TextView.class);
    target.mTvSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_sleep_min, "field 'mTvSleepMin'", TextView.class);
    target.mLlSleepTime = Utils.findRequiredViewAsType(source, R.id.ll_sleep_time, "field 'mLlSleepTime'", LinearLayout.class);
    // Each card below follows the same three steps: assign the typed field, keep the view for
    // unbind, then attach a listener that forwards to the card's handler.
    view = Utils.findRequiredView(source, R.id.cardview_health, "field 'mCardviewHealth' and method 'onMCardviewHealthClicked'");
    target.mCardviewHealth = Utils.castView(view, R.id.cardview_health, "field 'mCardviewHealth'", CardView.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewHealthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_heart, "field 'mCardviewHeart' and method 'onMCardviewHeartClicked'");
    target.mCardviewHeart = Utils.castView(view, R.id.cardview_heart, "field 'mCardviewHeart'", CardView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewHeartClicked();
      }
    });
    // The temperature card and the temperature chart both call onViewClicked with the clicked
    // view, so that handler can tell the two apart only from the view it is passed.
    view = Utils.findRequiredView(source, R.id.cardview_temp, "field 'mCardviewTemp' and method 'onViewClicked'");
    target.mCardviewTemp = Utils.castView(view, R.id.cardview_temp, "field 'mCardviewTemp'", CardView.class);
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_sleep, "field 'mCardviewSleep' and method 'onMCardviewSleepClicked'");
    target.mCardviewSleep = Utils.castView(view, R.id.cardview_sleep, "field 'mCardviewSleep'", CardView.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewSleepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_health_habit, "field 'mCardviewHealthHabit' and method 'onMCardviewHealthHabitClicked'");
    target.mCardviewHealthHabit = Utils.castView(view, R.id.cardview_health_habit, "field 'mCardviewHealthHabit'", CardView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewHealthHabitClicked();
      }
    });
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mTvHeartMax = Utils.findRequiredViewAsType(source, R.id.tv_heart_max, "field 'mTvHeartMax'", TextView.class);
    target.mTvHeartMin = Utils.findRequiredViewAsType(source, R.id.tv_heart_min, "field 'mTvHeartMin'", TextView.class);
    target.mTvSleepDeep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'mTvSleepDeep'", TextView.class);
    target.mTvSleepSomeone = Utils.findRequiredViewAsType(source, R.id.tv_sleep_someone, "field 'mTvSleepSomeone'", TextView.class);
    target.mTvSleepAwake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'mTvSleepAwake'", TextView.class);
    target.mMDeepSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_deep_sleep_bgview, "field 'mMDeepSleepBgview'", TextView.class);
    target.mMSomnolenceSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_somnolence_sleep_bgview, "field 'mMSomnolenceSleepBgview'", TextView.class);
    target.mMSoberSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_sober_sleep_bgview, "field 'mMSoberSleepBgview'", TextView.class);
    // The cup image forwards to onMRlRankHeaderClicked; the handler name and the view do not share
    // a name, so search by method when tracing this tap.
    view = Utils.findRequiredView(source, R.id.img_cup, "field 'mImgCup' and method 'onMRlRankHeaderClicked'");
    target.mImgCup = Utils.castView(view, R.id.img_cup, "field 'mImgCup'", ImageView.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlRankHeaderClicked();
      }
    });
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    target.mTvTempTitle = Utils.findRequiredViewAsType(source, R.id.tv_temp_title, "field 'mTvTempTitle'", TextView.class);
    target.mTvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'mTvTempMax'", TextView.class);
    target.mTvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'mTvTempMin'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mTvTempLabel = Utils.findRequiredViewAsType(source, R.id.tv_temp_label, "field 'mTvTempLabel'", TextView.class);
    // Second view routed to onViewClicked; any change to that handler affects both this chart and
    // the temperature card.
    view = Utils.findRequiredView(source, R.id.templineChart, "field 'mTemplineChart' and method 'onViewClicked'");
    target.mTemplineChart = Utils.castView(view, R.id.templineChart, "field 'mTemplineChart'", LineChart.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeCardSleepTitle = Utils.findRequiredViewAsType(source, R.id.home_card_sleep_title, "field 'mHomeCardSleepTitle'", TextView.class);
    target.mTvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'mTvSteps'", FangDaFontsTextView.class);
    target.mTvSleepStatus = Utils.findRequiredViewAsType(source, R.id.tv_sleep_status, "field 'mTvSleepStatus'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Listener only: the target has no field for this card, so this private reference is the sole
    // handle unbind has to clear it.
    view = Utils.findRequiredView(source, R.id.cardview_sport, "method 'onMCardviewSportClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardviewSportClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment.
    HomeFragmentNew target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field resets means the instance is already marked unbound
    // even if a later step throws.
    this.target = null;

    // Nulling every bound field lets the fragment drop its view tree, for example after its view
    // is destroyed, without holding stale views.
    target.mImgbtnRefresh = null;
    target.mRlTop = null;
    target.mSprotView = null;
    target.mTvTarget = null;
    target.mTvDistanceTitle = null;
    target.mTvDistance = null;
    target.mTvConsumeTitle = null;
    target.mTvConsume = null;
    target.mTvTargetTitle = null;
    target.mTvTarget2 = null;
    target.mSpace = null;
    target.mHealthScore = null;
    target.mTvHealthGrade = null;
    target.mTvHeartTitle = null;
    target.mTvHeart = null;
    target.mLineChart = null;
    target.mTvSleepHour = null;
    target.mTvSleepMin = null;
    target.mLlSleepTime = null;
    target.mCardviewHealth = null;
    target.mCardviewHeart = null;
    target.mCardviewTemp = null;
    target.mCardviewSleep = null;
    target.mCardviewHealthHabit = null;
    target.mGrade = null;
    target.mTvHeartMax = null;
    target.mTvHeartMin = null;
    target.mTvSleepDeep = null;
    target.mTvSleepSomeone = null;
    target.mTvSleepAwake = null;
    target.mMDeepSleepBgview = null;
    target.mMSomnolenceSleepBgview = null;
    target.mMSoberSleepBgview = null;
    target.mImgCup = null;
    target.mTvKm = null;
    target.mTvTempTitle = null;
    target.mTvTempMax = null;
    target.mTvTempMin = null;
    target.mTvTemp = null;
    target.mTvTempLabel = null;
    target.mTemplineChart = null;
    target.mHomeCardSleepTitle = null;
    target.mTvSteps = null;
    target.mTvSleepStatus = null;
    target.mTvDate = null;

    // Removing each listener breaks the view-to-listener-to-target link, so the views no longer
    // keep the fragment reachable; each of these fields was set in the constructor, so none is
    // null here.
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    // The sport card is cleared like the others even though it has no target field, matching the
    // listener set at the end of the constructor.
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
