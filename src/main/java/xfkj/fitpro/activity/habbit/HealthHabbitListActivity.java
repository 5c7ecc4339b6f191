/*
 * Shows the user's health habits as a swipeable list, deletes a habit through a right-side swipe
 * menu, and opens the add and details screens. initData first fills the adapter from the local
 * database so cached habits appear at once, then asks the server for the list. A successful reply
 * replaces the adapter's contents and is written back to the database. A delete goes to the
 * server, and only on success is the habit removed from the database and the adapter. initListener
 * uses mAdapter, so it depends on initData having run first.
 */
package xfkj.fitpro.activity.habbit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbitListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.view.SpaceItemDecoration;

public class HealthHabbitListActivity extends NewBaseActivity {

  @BindView(R.id.habbit_list)
  SwipeMenuRecyclerView mHabbitList;
  /**
   * Created in initData with an empty list. Its list is changed in place through getInfos() and
   * redrawn with notifyDataSetChanged.
   */
  HabbitListAdapter mAdapter;

  @BindView(R.id.img_btn_right)
  ImageButton mImgBtnRight;

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(R.string.health_habits);
    mImgBtnRight.setVisibility(View.VISIBLE);
    // tv_btn_right is looked up directly because no field is bound to it.
    findViewById(R.id.tv_btn_right).setVisibility(View.VISIBLE);
    mHabbitList.setSwipeMenuCreator(swipeMenuCreator);
    mHabbitList.setLayoutManager(new LinearLayoutManager(mContext));
    mHabbitList.setSwipeMenuItemClickListener(mMenuItemClickListener);
    mHabbitList.addItemDecoration(new SpaceItemDecoration(12));
    mAdapter = new HabbitListAdapter(new ArrayList<>());
    List<UserHabbitModel> list = DBHelper.getHabbitList();
    // The adapter is attached only when the cache has entries. Otherwise it stays unattached until
    // the server returns a non-null list.
    if(list!=null && list.size()>0){
      mAdapter.getInfos().clear();
      mAdapter.getInfos().addAll(list);
      mHabbitList.setAdapter(mAdapter);
      mAdapter.notifyDataSetChanged();
    }
    // Runs even when the cache was shown, so the server copy replaces the cached one.
    httpLoadHabbitList();
  }

  public void httpLoadHabbitList() {
    // The loading dialog opens on subscribe and closes in onError or onComplete. RxJava ends a
    // stream with exactly one of the two.
    HttpHelper.getInstance().queryUserHabbitList(new Observer<BaseResponse<List<UserHabbitModel>>>() {
      @Override public void onSubscribe(Disposable d) {
        DialogHelper.showDialog(mContext, R.string.loadding_data);
      }

      @Override public void onNext(BaseResponse<List<UserHabbitModel>> response) {
        if(response.isSuccess()){
          List<UserHabbitModel> list = response.getData();
          // A null list is ignored, leaving the cached entries on screen. An empty list clears the
          // screen and is passed to saveHealthHabbitList.
          if(list!=null){
            mAdapter.getInfos().clear();
            mAdapter.getInfos().addAll(list);
            mHabbitList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            DBHelper.saveHealthHabbitList(list);
          }
        }else {
          HttpErrorTips.showHttpError(response.getError());
          Log.e(TAG, response.getError().toString());
        }
      }

      @Override public void onError(Throwable e) {
        Log.i(TAG, e.toString());
        ToastUtils.showShort(R.string.network_error);
        DialogHelper.hideDialog();
      }

      @Override public void onComplete() {
        DialogHelper.hideDialog();
      }
    });
  }

  @Override public void initListener() {
    // Passes the habit ID under the key "habbitId", the same key the rank screen reads. Request
    // code 3 marks this launch.
    mAdapter.setOnItemClickListener((view, viewType, model, position) -> {
      Intent intent = new Intent(mContext, HealthHabbitDetailsActivity.class);
      intent.putExtra("habbitId", model.getHabbitId());
      startActivityForResult(intent, 3);
    });
    mImgBtnRight.setOnClickListener(view -> {
      startActivityForResult(new Intent(mContext, HealthHabbitAddActivity.class), 2);
    });
  }

  /**
   * Each row gets one right-side delete item, 70 dp converted to pixels wide and as tall as the
   * row.
   */
  private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
    int width  = SizeUtils.dp2px(70);

    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackground(R.drawable.selector_red)
        .setText(getString(R.string.delete))
        .setTextColor(Color.WHITE)
        .setWidth(width)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    rightMenu.addMenuItem(deleteItem);
  };
  private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

    @Override public void onItemClick(SwipeMenuBridge menuBridge) {
      // The menu closes before the request, so the row slides back whatever the outcome.
      menuBridge.closeMenu();

      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
      // The model is fetched before the direction check and captured by the callback. Removal
      // later goes by object, not by position, which may have shifted by the time the reply
      // arrives.
      UserHabbitModel deleteHabbit = mAdapter.getItem(adapterPosition);
      // Only the right menu carries the delete item, so any other direction does nothing.
      if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
        HttpHelper.getInstance().deleteUserHabbit(deleteHabbit.getHabbitId(), new Observer<BaseResponse<String>>() {
          @Override public void onSubscribe(Disposable d) {
            DialogHelper.showDialog(mContext, R.string.deletting);
          }

          @Override public void onNext(BaseResponse<String> response) {
            if(response.isSuccess()){
              // The local copy is removed only after the server confirms, keeping the database in
              // step with the server.
              DBHelper.deleteHabbitByHabbitId(deleteHabbit.getHabbitId());
              mAdapter.getInfos().remove(deleteHabbit);
              mAdapter.notifyDataSetChanged();
            }else {
              HttpErrorTips.showHttpError(response.getError());
            }
          }

          @Override public void onError(Throwable e) {
            ToastUtils.showShort(R.string.network_error);
            DialogHelper.hideDialog();
          }

          @Override public void onComplete() {
            DialogHelper.hideDialog();
          }
        });
      }
    }
  };

  @Override public int getLayoutId() {
    return R.layout.activity_health_habbit_list;
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.i(TAG, "requestCode:" + requestCode + ";resultCode:" + resultCode);
    // Only result code 17 triggers a reload, whatever the request code. So either the add screen
    // (2) or the details screen (3) can ask for a refresh by returning 17.
    if (resultCode==17) {
      httpLoadHabbitList();
    }
  }
}
