/*
 * Connects BikeFragment's five view fields to the inflated layout and sends clicks on the
 * total-distance text, the title and the container to onMTvTotalKmClicked. The three clickable
 * views are stored in fields so that unbind can remove their listeners after nulling the
 * fragment's fields.
 */
package xfkj.fitpro.fragment.sport.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class BikeFragment_ViewBinding implements Unbinder {
  private BikeFragment target;

  private View totalKmClick;
  private View sportTitleClick;
  private View containerClick;

  public BikeFragment_ViewBinding(final BikeFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so the layout must contain every id bound here.
    // The same view is cast to TextView for the field and kept for its listener.
    View view = Utils.findRequiredView(source, R.id.tv_total_km, "field 'mTvTotalKm' and method 'onMTvTotalKmClicked'");
    target.mTvTotalKm = Utils.castView(view, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    totalKmClick = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so rapid
    // taps do not start the history screen repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sport_title, "field 'mTvSportTitle' and method 'onMTvTotalKmClicked'");
    target.mTvSportTitle = Utils.castView(view, R.id.tv_sport_title, "field 'mTvSportTitle'", TextView.class);
    sportTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    target.mImgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mImgWeather'", ImageView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemp'", TextView.class);
    target.mRlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'mRlWeather'", LinearLayout.class);
    // rl_container has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'onMTvTotalKmClicked'");
    containerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BikeFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalKm = null;
    target.mTvSportTitle = null;
    target.mImgWeather = null;
    target.mTemp = null;
    target.mRlWeather = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, which are
    // captured from the final constructor parameter.
    totalKmClick.setOnClickListener(null);
    totalKmClick = null;
    sportTitleClick.setOnClickListener(null);
    sportTitleClick = null;
    containerClick.setOnClickListener(null);
    containerClick = null;
  }
}
