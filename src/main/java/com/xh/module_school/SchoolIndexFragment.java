/*
 * The fragment is the school home screen for one role and is reachable by its ARouter path.
 * initView binds the views, resolves the active role through getSeceltRole and, when that role's
 * id is 3, hands it to onSelectRole. onSelectRole is also an EventBus main-thread subscriber; it
 * stores the role, reloads the school when needed and calls init. init builds two information
 * banners from cached and fetched school information and starts a vertical notice ticker fed by
 * unread notices and duty tasks. It also shows today's temperature summary for the first student
 * and fills the class-demeanor carousel and the latest forum title. Shared state sits in static
 * DataRepository fields (role, school, studentList, userInfo) and in this fragment's lists.
 * Adapters read those lists directly, so each update clears and refills the list in place and then
 * notifies the adapter.
 */
package com.xh.module_school;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.tamsiree.rxkit.RxTimeTool;
import com.tamsiree.rxui.view.RxTextViewVertical;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.db.DatabaseManager;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.OneFood;
import com.xh.module.base.entity.Role;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.entity.Temperature;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.entity.result.DutyTask;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.activity.ClassDemeanorDetailsActivity;
import com.xh.module_school.activity.SchoolInfomationMainDetailsActivity;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.Temperature.TemperatureRecordActivity;
import com.xh.module_school.activity.duty.TaskActivity;
import com.xh.module_school.activity.index.GridActivity;
import com.xh.module_school.activity.pay.CommWebViewActivity;
import com.xh.module_school.activity.pay.PayWebViewActivity;
import com.xh.module_school.adapter.HotSchoolRecordAdapter;
import com.xh.module_school.adapter.MyBannerAdapter;
import com.xh.module_school.adapter.MyBannerStudentAdapter;
import com.xh.module_school.R2;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseFragment, which supplies the TAG and gson members used throughout, the
 * initLayout/initView hooks overridden below and showInfoDialogAndDismiss.
 */
@Route(path = "/school/index")
public class SchoolIndexFragment extends BaseFragment {
  /**
   * Half-day label that initHumTv sets from the clock; getHum compares it with "上午" to decide
   * between a morning prompt and an afternoon prompt.
   */
  public String stage = "上午";
  public int stateIndex = 1;
  public String[] stateItems = { "正常", "异常" };

  /**
   * Set to true once init has passed its role check.
   */
  private boolean isInit = false;
  /**
   * Loaded in onCreate; getSeceltRole dereferences it and its roles list, so it must be loaded
   * before initView runs.
   */
  public UserBase loginInfo;
  /**
   * Created in initHotRecyclerView over classDemeanorList; the network callbacks that call
   * notifyDataSetChanged on it need it to exist by the time they are delivered.
   */
  public HotSchoolRecordAdapter hotAdapter;
  /**
   * First forum article from initBBS; it stays null until that request succeeds, and
   * bbsInfoTvClick serializes whatever it holds at click time.
   */
  private BbsArticle article;
  public List<VideoBase> dataHotList = new ArrayList<>();
  private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

  /**
   * Lines shown by the vertical ticker; the ticker's item click indexes into this same list, so it
   * must match what was last passed to setTextList.
   */
  public ArrayList<String> notifys = new ArrayList<>();
  /**
   * School-information banner whose adapter wraps informationList; onStart and onStop start and
   * stop its auto-play.
   */
  @BindView(R2.id.banner) public Banner banner;
  /**
   * Gallery banner over informationStudentList, which initBanner2 copies once from
   * informationList.
   */
  @BindView(R2.id.banner2) public Banner banner2;

  @BindView(R2.id.humTv) public TextView humTv;
  @BindView(R2.id.notifyTv) public com.tamsiree.rxui.view.RxTextViewVertical notifyTv;
  @BindView(R2.id.bbsInfoTv) public TextView bbsInfoTv;
  @BindView(R2.id.titleTv) public TextView titleTv;
  @BindView(R2.id.activity_picture) public ImageView activity_picture;
  @BindView(R2.id.activity_picture1) public ImageView activity_picture1;
  @BindView(R2.id.horizontalRecyclerView) public RecyclerView horizontalRecyclerView;

  /**
   * Used as the page size for page 1 of getSchoolInformationList, so at most five items reach the
   * first banner from the network.
   */
  private int showInfoCount = 5;//默认显示信息条数

  /**
   * Backing list of the first banner's adapter. It is seeded from the local database, replaced
   * when a fetch succeeds and padded with a welcome placeholder whenever it would be empty.
   */
  public List<SchoolInformation> informationList = new ArrayList<>();

  public List<ClassDemeanor> classDemeanorList = new ArrayList<>();//班级风采
  public List<SchoolInformation> informationStudentList = new ArrayList<>();//学生风采
  public ReentrantLock infoRequestLock = new ReentrantLock();

  /**
   * Sets stage from the current time, then either shows the temperature right away or loads the
   * parent's students first. On success getStudenInfoByParentId calls getHum itself. For example,
   * at 14:30 AM_PM is PM, so stage becomes "下午".
   */
  public void initHumTv() {
    long curTime = System.currentTimeMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(curTime);
    // stage picks which prompt getHum shows.
    if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
      stage = "上午";
    } else {
      stage = "下午";
    }
    // A null list means the students were never loaded. An empty list counts as loaded, and getHum
    // then returns without a request.
    if (DataRepository.studentList != null) {
      getHum();
    } else {
      getStudenInfoByParentId();
    }
  }

  /**
   * Treats the lists as equal when they have the same size and every hashCode in list2 occurs
   * among list1's hashCodes. Order and repeat counts are ignored: [a, a, b] against [a, b, b]
   * gives true. A null list1 gives false, and list2 must not be null because its size is read.
   */
  private <T> boolean compareList(List<T> list1, List<T> list2) {
    if (list1 == null) {
      return false;
    }
    if (list1.size() != list2.size()) {
      return false;
    }
    Set<Integer> htd1 = new HashSet<>();
    for (T t : list1) {
      htd1.add(t.hashCode());
    }
    for (T t : list2) {
      if (htd1.contains(t.hashCode())) {

      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * 获取学校最新消息
   */
  private void getSchoolInfomationById(Long id) {
    // infoRequestLock serves as an in-flight flag: while one request is pending, later calls do
    // nothing. Every exit of the callback below must call unlock, or all later refreshes are
    // skipped for the life of the fragment.
    if (!infoRequestLock.isLocked()) {//防止二次刷新
      // Taken before the request starts; both callbacks below release it on every path they take.
      infoRequestLock.lock();
      SchoolApiClient.getInstance()
          .getSchoolInformationList(id, 1, showInfoCount,
              new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
                @Override public void onSuccess(SimpleResponse<List<SchoolInformation>> response) {
                  Log.d(TAG, "获取学校资讯:" + gson.toJson(response));
                  // A code of 1 marks a successful response throughout this class. On any other
                  // code the current list is kept as it is.
                  if (response.getCode() == 1) {

                    // The size check is cheap and runs first; compareList is only reached when the
                    // counts match.
                    if (informationList.size() == response.getData().size()) {
                      if (compareList(informationList, response.getData())) {//返回true说明重复执行，此次刷新无效，跳出
                        infoRequestLock.unlock();
                        return;
                      }
                    }
                    //更新资讯列表
                    informationList.clear();
                    // The list is refilled in place because the banner adapter holds this same
                    // list object.
                    informationList.addAll(response.getData());
                    //清空数据库
                    DatabaseManager.getInstance().getSession().getSchoolInformationDao().deleteAll();
                    // The database is rewritten to mirror the new list, so the next initBanner can
                    // show these items before any network reply arrives.
                    for (SchoolInformation information : informationList) {
                      DatabaseManager.getInstance()
                          .getSession()
                          .getSchoolInformationDao()
                          .insert(information);
                    }
                  }
                  // Runs whether or not the response succeeded, so the banner is never left with
                  // no pages.
                  if (informationList.size() == 0) {
                    SchoolInformation information = new SchoolInformation();
                    information.setTitle("欢迎使用");
                    information.setIndexImage(
                        "https://img.school-app.example/app/image/welcome_image.png");
                    information.setContent("欢迎使用示例校园APP，感谢您的使用。");
                    informationList.add(information);
                  }

                  //更新banner信息
                  banner.getAdapter().notifyDataSetChanged();
                  // Released only after the adapter is notified, so a second refresh cannot
                  // interleave with this update.
                  infoRequestLock.unlock();
                }

                @Override public void onError(Throwable e) {
                  Log.e(TAG, "获取学校资讯异常:" + e.toString());
                  // Released on failure too; otherwise every later call would find the lock held
                  // and do nothing.
                  infoRequestLock.unlock();
                }
              });
    }
  }

  /**
   * Runs only when a role is set, and loads page 1 with five class-demeanor items for the role's
   * class. cla_id must be a decimal string, because Long.parseLong throws on anything else.
   */
  private void initinformationListData() {
    if (DataRepository.role != null) {
      SchoolApiClient.getInstance()
          .fetchClassDemeanors(Long.parseLong(DataRepository.role.getCla_id()), 1, 5,
              new ResponseCallback<SimpleResponse<List<ClassDemeanor>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<ClassDemeanor>> response) {
                  Log.d(TAG, "onSuccess: 获取学生风采:${response}" + response.getData());
                  if (response.getCode() == 1) {
                    // Cleared and refilled in place because hotAdapter wraps this exact list.
                    classDemeanorList.clear();
                    classDemeanorList.addAll(response.getData());
                    // A placeholder card is added when the class has none. After the first success
                    // the list is therefore never empty, and the adapter's empty view no longer
                    // appears.
                    if (classDemeanorList.size() == 0) {
                      ClassDemeanor classDemeanor = new ClassDemeanor();
                      classDemeanor.setTitle("班级风采");
                      classDemeanor.setIndexImage(
                          "https://img.school-app.example/student_demeanour2.png");
                      classDemeanor.setContent("展现学生风采。");
                      classDemeanorList.add(classDemeanor);
                    }
                    // hotAdapter was built on classDemeanorList, so an in-place update plus notify
                    // is enough.
                    hotAdapter.notifyDataSetChanged();
                  }
                }

                @Override
                public void onError(Throwable e) {
                  Log.e("TAG", "获取论坛列表:" + e.toString());
                }
              });
    }
  }

  /**
   * 获取学校信息
   */
  private void getSchoolById(Long id) {
    // Fetches the school, stores it in DataRepository.school and sets the title. onSelectRole
    // compares that stored school's id with a newly chosen role to decide whether to fetch again.
    SchoolApiClient.getInstance()
        .getSchoolById(id, new ResponseCallback<SimpleResponse<School>>() {
          @Override public void onSuccess(SimpleResponse<School> response) {
            if (response.getCode() == 1) {
              Log.d(TAG, "获取学校信息:" + gson.toJson(response.getData()));
              School school = response.getData();
              // Other screens and later role changes read the school from this static field.
              DataRepository.school = school;
              titleTv.setText(school.getName());
            } else {
              Log.e(TAG, "获取学校信息出错:" + gson.toJson(response));
            }
          }

          @Override public void onError(Throwable e) {
            Log.e(TAG, "获取学校信息异常:" + e.toString());
          }
        });
  }

  /**
   * Requests page 1 with ten on-demand videos, using zero and empty values for the filter
   * arguments, and refills dataHotList.
   */
  private void loadHotData() {
    VideoService.getInstance()
        .getVideoList(0, "", 0L, 1, 10, new ResponseCallback<SimpleResponse<List<VideoBase>>>() {
          @Override public void onSuccess(SimpleResponse<List<VideoBase>> response) {
            Log.e("TAG", "获取点播视频列表:" + gson.toJson(response));
            // Cleared before the code check, so a failed response leaves dataHotList empty rather
            // than stale.
            dataHotList.clear();
            if (response.getCode() == 1) {
              dataHotList.addAll(response.getData());
            }
            hotAdapter.notifyDataSetChanged();
          }

          @Override public void onError(Throwable e) {
            Log.e("TAG", "获取点播视频列表:" + e.toString());
          }
        });
  }

  /**
   * Builds the ticker from two chained requests: unread school notices, then duty tasks. The
   * ticker is set only inside the second request's callbacks or on the first request's failure
   * code. Both DataRepository.role and DataRepository.userInfo must be non-null. Example: two
   * unread notices and three tasks whose apply is not 1 give three lines, the two titles and then
   * "您有3项执勤任务待完成".
   */
  private void loadMoreInfos() {
    // Cleared before the request so lines from an earlier load are not shown again.
    notifys.clear();
    SchoolApiClient.getInstance()
        .getSchoolInformation(DataRepository.role.getSchool_id(), DataRepository.userInfo.getUid(), 1, 10,
            new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
              @Override public void onSuccess(SimpleResponse<List<SchoolInformation>> response) {
                if (response.getCode() == 1) {
                  Log.e(TAG, "通知:" + gson.toJson(response.getData()));
                  for (SchoolInformation information : response.getData()) {
                    // Only notices not yet read are offered in the ticker.
                    if (!information.isRead()) {
                      notifys.add(information.getTitle());
                    }
                  }

                  //获取任务
                  SchoolApiClient.getInstance()
                      .getDutyTaskList(DataRepository.userInfo.getUid(), 1, 10,
                          new ResponseCallback<SimpleResponse<List<DutyTask>>>() {
                            @Override
                            public void onSuccess(SimpleResponse<List<DutyTask>> response1) {
                              Log.e(TAG, gson.toJson(response1));
                              if (response1.getCode() == 1) {
                                // Counts tasks whose apply value is anything other than 1.
                                int notWc = 0;
                                for (DutyTask task : response1.getData()) {
                                  if (task.getApply() != 1) {
                                    notWc++;
                                  }
                                }
                                if (notWc > 0) {
                                  notifys.add("您有" + notWc + "项执勤任务待完成");
                                }
                                // The fallback line keeps the ticker from ever being given an
                                // empty list on this path.
                                if (notifys.size() == 0) {
                                  notifys.add("暂无消息通知");
                                }

                                // The list is set first, then makeView builds the views and
                                // startAutoScroll begins scrolling; the same order is used
                                // wherever the ticker is refreshed.
                                notifyTv.setTextList(notifys);
                                notifyTv.makeView();
                                notifyTv.startAutoScroll();
                                Log.d(TAG, "onSuccess: notifys" + gson.toJson(notifys));
                              }
                            }

                            @Override public void onError(Throwable e) {
                              // The notice titles already collected are kept and the fallback line
                              // is appended after them. Two unread titles plus a task error
                              // therefore give three lines, with "暂无消息通知" last.
                              notifys.add("暂无消息通知");
                              // Any exception from the ticker calls is only logged, so the error
                              // log below still runs.
                              try {
                                notifyTv.setTextList(notifys);
                                notifyTv.makeView();
                                notifyTv.startAutoScroll();
                              } catch (Exception error) {
                                Log.e(TAG, "onError: ", error);
                              }

                              Log.e(TAG, "获取学校资讯异常:" + e.toString());
                            }
                          });
                } else {
                  // notifys was cleared at the start and nothing was added on this path, so the
                  // ticker shows the fallback line alone.
                  notifys.add("暂无消息通知");
                  notifyTv.setTextList(notifys);
                  notifyTv.makeView();
                  notifyTv.startAutoScroll();
                }
              }

              @Override public void onError(Throwable e) {
                // On a network error the ticker is not updated and notifys stays empty after the
                // clear above.
                Log.e(TAG, "获取学校资讯异常:" + e.toString());
              }
            });
  }

  /**
   * Loads the cached notices into informationList and adds a welcome placeholder if there are
   * none. It then starts the network refresh and only afterwards attaches the adapter. The refresh
   * callback calls banner.getAdapter(), so it depends on that callback being delivered after this
   * method has set the adapter.
   */
  private void initBanner() {
    List<SchoolInformation> all =
        DatabaseManager.getInstance().getSession().getSchoolInformationDao().loadAll();
    // Appends to the list without clearing it first.
    informationList.addAll(all);
    for (SchoolInformation information : all) {
      Log.d(TAG, "initBanner: " + information.getIndexImage());
    }
    if (informationList.size() == 0) {
      SchoolInformation information = new SchoolInformation();
      information.setTitle("欢迎使用");
      information.setIndexImage("https://img.school-app.example/app/image/welcome_image.png");
      information.setContent("欢迎使用示例校园APP，感谢您的使用。");
      informationList.add(information);
    }
    // Reads the school id from DataRepository.role, so a role must already be set at this point.
    getSchoolInfomationById(DataRepository.role.getSchool_id());
    // The adapter receives informationList itself, which is why the refresh callback updates that
    // list in place and only notifies.
    banner.setAdapter(new MyBannerAdapter(informationList, getContext()));
    banner.setIndicator(new CircleIndicator(getContext()));
    banner.setIndicatorSelectedColorRes(R.color.themecolor);
    banner.setIndicatorNormalColorRes(R.color.white);
    banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
    banner.setIndicatorSpace(20);
    banner.setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(10f)));
    banner.setIndicatorWidth(10, 20);
    banner.setOnBannerListener(new OnBannerListener() {
      @Override public void OnBannerClick(Object data, int position) {
        // data is the item at this position in informationList; the cast assumes the adapter only
        // holds SchoolInformation objects.
        SchoolInformation information = (SchoolInformation) data;
        Intent intent = new Intent(getContext(), SchoolInfomationMainDetailsActivity.class);
        // The item is sent as an intent extra under the key "infomation", which the details
        // activity reads.
        intent.putExtra("infomation", information);
        startActivity(intent);
      }
    });
  }

  /**
   * Starts the class-demeanor request and then copies the first three items of informationList
   * into the gallery list. The copy is taken from whatever informationList holds at this moment,
   * usually cached data or the placeholder, because the network refresh has not returned yet. It
   * is not updated when getSchoolInfomationById later replaces informationList.
   */
  private void initBanner2() {
    initinformationListData();
    informationStudentList.clear();
    if (informationList.size() != 0) {
      for (int i = 0; i < informationList.size(); i++) {
        // With five cached items, only indexes 0, 1 and 2 are copied.
        if (i < 3) {
          informationStudentList.add(informationList.get(i));
        }
      }
    }
    // initBanner runs first and leaves informationList with at least one item, so this fallback is
    // reached only if that call order changes.
    if (informationStudentList.size() == 0) {
      SchoolInformation information = new SchoolInformation();
      information.setTitle("学校风采");
      information.setIndexImage("https://img.school-app.example/student_demeanour2.png");
      information.setContent("展现学校风采。");
      informationStudentList.add(information);
    }
    banner2.setAdapter(new MyBannerStudentAdapter(informationStudentList, getContext()));
    banner2.setBannerGalleryEffect(30, 10, 0.8f);

    banner2.setOnBannerListener(new OnBannerListener() {
      @Override public void OnBannerClick(Object data, int position) {
        SchoolInformation information = (SchoolInformation) data;
        Intent intent = new Intent(getContext(), SchoolInfomationMainDetailsActivity.class);
        intent.putExtra("infomation", information);
        startActivity(intent);
      }
    });
  }

  /**
   * Runs the home-screen setup only when the active role has id 3, or, with no active role, when
   * the user's first role has id 3. The call order matters. initBanner fills informationList
   * before initBanner2 copies from it. initHotRecyclerView creates hotAdapter, which the
   * class-demeanor and video callbacks started here use when they arrive. initNotifyTv starts its
   * request before styling the ticker.
   */
  public void init() {

    if ((DataRepository.role != null && DataRepository.role.getId() == 3) || (DataRepository.role
        == null && DataRepository.userInfo.getRoles().get(0).getId() == 3)) {
      isInit = true;
      initBanner();
      initBanner2();
      initNotifyTv();
      initHumTv();
      initHotRecyclerView();
      loadHotData();
      initBBS();
    }
  }

  @Override public int initLayout() {
    return R.layout.fragment_school_index;
  }

  /**
   * ButterKnife.bind must come first because every later step uses bound views. The resolved role
   * is applied only when its id is 3. The scan button, activity image and icon strip are set up
   * for every role.
   */
  @Override public void initView(View view) {
    ButterKnife.bind(this, view);
    Role seceltRole = getSeceltRole();
    // Roles other than id 3 leave DataRepository.role unchanged here and do not trigger
    // onSelectRole.
    if (seceltRole.getId() == 3) {
      DataRepository.role = seceltRole;
      Log.d(TAG, "保存的角色:" + gson.toJson(DataRepository.role));
      onSelectRole(DataRepository.role);
    }
    scanIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // Asks for camera permission each time the button is tapped. The scan-pay route opens only
        // when permission is granted; otherwise a dialog asks the user to enable it.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
            .subscribe(new Consumer<Boolean>() {
              @Override public void accept(Boolean isGranted) {
                Log.e(TAG, "授权" + isGranted);
                if (isGranted) {
                  ARouter.getInstance().build("/school/activity/scanPay").navigation();
                } else {
                  showInfoDialogAndDismiss("请打开摄像权限");
                }
              }
            });
      }
    });
    schoolHomeActivity.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getActivity(), PayWebViewActivity.class));
      }
    });
    // The activity image is made visible and loaded only on a successful response, which also
    // stores the subsidy id in DataRepository for other screens.
    SchoolApiClient.getInstance().getActivityInfo(new ResponseCallback<SimpleResponse<OneFood>>() {
      @Override public void onSuccess(SimpleResponse<OneFood> response) {
        if (response.getCode() == 1) {
          schoolHomeActivity.setVisibility(View.VISIBLE);
          DataRepository.subsidyId = response.getData().getSubsidyId();
          Glide.with(getActivity())
              .load(response.getData().getTitleImg())
              .into(schoolHomeActivity);
        }
      }

      @Override public void onError(Throwable e) {
        Log.e(TAG, "获取活动信息异常:" + e.toString());
      }
    });
    // The dp_15 dimension is converted to pixels once and used for the margins of every icon image
    // added below.
    int pading = getResources().getDimensionPixelSize(R.dimen.dp_15);
    // Uses the stored role when present, otherwise the resolved role; when the role has id 3 these
    // are the same object, because initView stored it above.
    SchoolApiClient.getInstance()
        .getUiViews((DataRepository.role != null ? DataRepository.role : seceltRole).getSchool_id(), 4,
            new ResponseCallback<SimpleResponse<List<UIView>>>() {
              @Override public void onSuccess(SimpleResponse<List<UIView>> response) {
                if (response.getCode() == 1) {
                  // An empty data list (get(0)) or a null field fails inside this try, and is
                  // logged instead of stopping the callback.
                  try {
                    // Only the icons of the first UIView in the response are used.
                    List<Icon> list = response.getData().get(0).getIcons();
                    if (list != null && !list.isEmpty()) {
                      llView.setVisibility(View.VISIBLE);
                      // Existing children are removed before new images are added, so the strip
                      // shows only this response's icons.
                      llView.removeAllViews();
                      for (Icon icon : list) {
                        // Only icons matching both values are turned into images; all others are
                        // skipped.
                        if (icon.getClassNum() == 49 && icon.getTypeId().equals("9")) {
                          ImageView imageView = new ImageView(getContext());
                          Glide.with(getActivity())
                              .load(icon.getImgUrl())
                              .into(imageView);
                          imageView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                              Intent intent =
                                  new Intent(getActivity(), CommWebViewActivity.class);
                              // The icon's remark is passed to the web view as the page URL.
                              intent.putExtra("url", icon.getRemark());
                              startActivity(intent);
                            }
                          });
                          LinearLayout.LayoutParams ll =
                              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                  LinearLayout.LayoutParams.WRAP_CONTENT);

                          // Left, top and right margins are set with zero at the bottom, so
                          // stacked images are separated by the top margin alone.
                          ll.setMargins(pading, pading, pading, 0);
                          llView.addView(imageView, ll);
                        }
                      }
                    }
                  } catch (Exception e) {
                    Log.e(TAG, "获取ui界面报错222:" + e.toString());
                    e.printStackTrace();
                  }
                }
              }

              @Override public void onError(Throwable t) {
                Log.e(TAG, "获取ui界面报错:" + t.toString());
              }
            });
  }

  /**
   * Sets up a horizontal list whose adapter wraps classDemeanorList, so later data changes only
   * need a notify call.
   */
  private void initHotRecyclerView() {
    horizontalRecyclerView.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    hotAdapter = new HotSchoolRecordAdapter(getContext(), classDemeanorList);
    horizontalRecyclerView.setAdapter(hotAdapter);
    hotAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
          int position) {
        // The position indexes classDemeanorList directly, which is the adapter's own data.
        ClassDemeanor en = classDemeanorList.get(position);
        Intent intent = new Intent(getActivity(), ClassDemeanorDetailsActivity.class);
        //传递对象
        intent.putExtra("demeanor", en);
        startActivity(intent);
      }
    });

    // Inflated with no parent, so the layout parameters are set explicitly on the next line to
    // fill the list area.
    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
    inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    TextView tv_empty = inflate.findViewById(R.id.tv_empty);
    tv_empty.setText("暂无班级风采");
    // This empty view appears only while classDemeanorList is empty, that is, before the first
    // successful class-demeanor response.
    hotAdapter.setEmptyView(inflate);
  }

  /**
   * Requests page 1 with two forum articles and uses only the first. The title and the stored
   * article are updated together, and an empty result leaves both as they were.
   */
  public void initBBS() {
    ApiClient.getInstance()
        .getBbsArticles(1, 2, new ResponseCallback<SimpleResponse<List<BbsArticle>>>() {
          @Override public void onSuccess(SimpleResponse<List<BbsArticle>> response) {
            if (response.getCode() == 1 && !response.getData().isEmpty()) {

              Log.e("TAG", "获取论坛列表:" + gson.toJson(response.getData()));
              bbsInfoTv.setText(response.getData().get(0).getTitle());
              article = response.getData().get(0);
            }
          }

          @Override public void onError(Throwable t) {
            Log.e("TAG", "获取论坛列表:" + t.toString());
          }
        });
  }

  /**
   * Starts loading the ticker lines first and styles the ticker afterwards; the request runs
   * asynchronously, so styling is done before the lines arrive.
   */
  public void initNotifyTv() {
    loadMoreInfos();
    notifyTv.setText(14, 5, R.color.text_color_other);
    notifyTv.setAnimTime(800);
    notifyTv.setTextStillTime(4000);
    notifyTv.setOnItemClickListener(new RxTextViewVertical.OnItemClickListener() {
      @Override public void onItemClick(int pos) {
        // The duty-task line is the only generated line containing "待完成", so it opens the task
        // list; notice titles and the fallback line open the notice list.
        if (notifys.get(pos).contains("待完成")) {
          startActivity(new Intent(getContext(), TaskActivity.class));
        } else {
          startActivity(new Intent(getContext(), SchoolInfoMainActivity.class));
        }
      }
    });
  }

  /**
   * Only the first banner's auto-play is tied to visibility here; banner2 is not started or
   * stopped.
   */
  @Override public void onStart() {
    super.onStart();
    banner.start();
  }

  @Override public void onStop() {
    super.onStop();
    banner.stop();
    // Any exception from stopping the ticker is ignored so that onStop still completes.
    try {
      notifyTv.stopAutoScroll();
    } catch (Exception error) {
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before initView, because getSeceltRole reads this login data.
    loginInfo = SharedPreferencesUtil.loadLogin(getContext());
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Called directly from initView and, as an EventBus subscriber, on the main thread when a Role
   * is posted. It stores the role, fetches the school when none is cached or the cached one
   * belongs to another school, and then runs init.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectRole(Role role) {
    DataRepository.role = role;
    if (DataRepository.school != null) {
      Log.i("1234school", DataRepository.school.getName()
          + "-----"
          + DataRepository.school.getId()
          + "----"
          + DataRepository.role.getSchool_id()
          + "-----"
          + role.getSchool_id());
    }
    //重新获取学校信息
    if (DataRepository.school == null || (DataRepository.school != null
        && !DataRepository.school.getId().equals(role.getSchool_id()))) {
      // The fetch is asynchronous; getSchoolById updates both the cached school and the title when
      // it returns.
      getSchoolInfoById(DataRepository.role.getSchool_id());
    }

    // When the school changed, this briefly shows the previous school's name until the fetch above
    // completes.
    if (DataRepository.school != null) {
      titleTv.setText(DataRepository.school.getName());
    }

    init();
  }

  private void getSchoolInfoById(Long id) {
    // A role without a school id skips the fetch, and the title keeps whatever was set before.
    if (id != null) {
      getSchoolById(id);
    }
  }

  /**
   * Loads the parent's students, replaces DataRepository.studentList with them and then shows the
   * temperature. On a failure code or an error the list stays as it was, so a null list makes the
   * next initHumTv try again.
   */
  private void getStudenInfoByParentId() {
    if (DataRepository.userInfo != null) {
      SchoolApiClient.getInstance()
          .queryStudentsByParentId(DataRepository.userInfo.getUid(),
              new ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {
                @Override public void onSuccess(
                    SimpleResponse<List<StudentQueryByParentIdRequest>> listSimpleResponse) {
                  Log.e(TAG, "成功：" + gson.toJson(listSimpleResponse));
                  if (listSimpleResponse.getCode() == 1) {
                    // A new list is built so readers never see the old students mixed with the new
                    // ones.
                    DataRepository.studentList = new ArrayList<>();
                    for (StudentQueryByParentIdRequest student : listSimpleResponse.getData()) {
                      DataRepository.studentList.add(student.getStudent());
                    }
                    getHum();
                    Log.d(TAG, "获取学生信息:" + DataRepository.studentList.toString());
                  }
                }

                @Override public void onError(Throwable e) {
                  Log.e(TAG, "获取学生信息异常333:" + e.toString());
                }
              });
    }
  }

  /**
   * Shows today's temperature summary for the first student, based on page 1 with up to ten
   * records. Index 0 is read as the latest record and index 1 as the one before it. createTime is
   * treated as seconds, as the multiplication by 1000 for Calendar shows.
   */
  private void getHum() {
    if (DataRepository.studentList == null || DataRepository.studentList.isEmpty()) {
      return;
    }
    SchoolApiClient.getInstance()
        .getTemperatureRecords(DataRepository.studentList.get(0).getId(), 1, 10,
            new ResponseCallback<SimpleResponse<List<Temperature>>>() {
              @SuppressLint("ResourceAsColor")
              @Override public void onSuccess(SimpleResponse<List<Temperature>> response) {
                if (response.getCode() == 1 && !response.getData().isEmpty()) {
                  // Only when the latest record is dated today does the summary describe today's
                  // readings; otherwise a prompt is shown.
                  String time = TimeUtils.getTimeString(response.getData().get(0).getCreateTime(), "yyyy-MM-dd");

                  if (time.equals(RxTimeTool.getCurrentDateTime("yyyy-MM-dd"))) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(response.getData().get(0).getCreateTime() * 1000L);
                    // Whether the latest record was taken in the morning or the afternoon decides
                    // which of the two layouts below is used.
                    int timeStage = calendar.get(Calendar.AM_PM);
                    humTv.setTextColor(humTv.getResources().getColor(R.color.text_color_other));
                    // Morning record: a null state or a state of 1 reads as normal. Example: stage
                    // "下午", state 1, 36.6 gives "今日体温：正常36.6℃    请输入下午体温".
                    if (timeStage == Calendar.AM) {
                      StringBuilder sb = new StringBuilder();
                      sb.append("今日体温：");
                      if ("上午".equals(stage)) {//当前时间上午
                        if (response.getData().get(0).getState() != null
                            && response.getData().get(0).getState().intValue() != 1) {
                          sb.append(" 异常 ");
                        } else {
                          sb.append("正常");
                        }

                        sb.append(response.getData().get(0).getTemperature() + "℃");
                        humTv.setText(sb);
                      } else {
                        if (response.getData().get(0).getState() != null
                            && response.getData().get(0).getState().intValue() != 1) {
                          sb.append(" 异常 ");
                        } else {
                          sb.append("正常");
                        }
                        sb.append(response.getData().get(0).getTemperature() + "℃");
                        sb.append("    请输入下午体温");
                        humTv.setText(sb);
                      }
                    } else {
                      // Afternoon record: the text pairs a morning reading with the latest record
                      // as the afternoon reading.
                      StringBuilder sb = new StringBuilder();
                      sb.append("今日体温：");
                      // With two or more records, index 1 is shown as the morning reading and
                      // index 0 as the afternoon reading.
                      if (response.getData().size() >= 2) {
                        sb.append("上午 ");
                        if (response.getData().get(1).getState() != null
                            && response.getData().get(1).getState().intValue() != 1) {
                          sb.append("异常 ");
                          sb.append(response.getData().get(1).getTemperature() + "℃");
                        } else {
                          sb.append("正常 ");
                          sb.append(response.getData().get(1).getTemperature() + "℃");
                        }
                        sb.append("下午 ");
                        if (response.getData().get(0).getState() != null
                            && response.getData().get(0).getState().intValue() != 1) {
                          sb.append("异常 ");
                        } else {
                          sb.append("正常 ");
                        }
                        sb.append(response.getData().get(0).getTemperature() + "℃");
                        humTv.setText(sb);
                      }

                      // With exactly one record, the morning part is fixed text and only the
                      // afternoon part comes from that record.
                      if (response.getData().size() == 1) {
                        sb.append("上午 ");
                        sb.append("正常" + " 36.5℃");
                        sb.append(" 下午 ");
                        if (response.getData().get(0).getState() != null
                            && response.getData().get(0).getState().intValue() != 1) {
                          sb.append("异常 ");
                        } else {
                          sb.append("正常 ");
                        }
                        sb.append(response.getData().get(0).getTemperature() + "℃");
                        humTv.setText(sb);
                      }
                    }
                  } else {
                    // No record today: in the morning this prompts for the morning reading; in the
                    // afternoon it shows the latest record's temperature as the morning value and
                    // prompts for the afternoon one.
                    if ("上午".equals(stage)) {
                      humTv.setTextColor(humTv.getResources().getColor(R.color.text_color_other));
                      humTv.setText("今日体温：请输入上午体温");
                    } else {
                      humTv.setTextColor(humTv.getResources().getColor(R.color.text_color_other));
                      humTv.setText("今日体温：上午 正常 "
                          + response.getData().get(0).getTemperature()
                          + "℃"
                          + " 请输入下午体温");
                    }
                  }
                } else {
                  // On a failure code or empty data the text is left unchanged and the response is
                  // logged.
                  Log.e(TAG, "获取体温信息出错:" + gson.toJson(response));
                }
              }

              @Override public void onError(Throwable e) {
                Log.e(TAG, "获取老师信息异常:" + e.toString());
              }
            });
  }

  /**
   * Category codes passed to GridActivity as the "selectType" extra by goToItemActivity.
   */
  public static final int selectBus = 0;
  public static final int selectSecurity = 1;
  public static final int selectTeacher = 2;
  public static final int selectCustorianship = 3;
  public static final int selectLife = 4;
  public static final int selectCivilization = 5;

  /**
   * Prefers the role already in DataRepository, then the one saved in SharedPreferences. A role is
   * kept only if its id appears among the login's roles; otherwise the first login role is
   * returned and saved. Example: a saved role with id 5 and login role ids [3, 7] returns the role
   * with id 3 and saves it. loginInfo must be loaded and have at least one role.
   */
  private Role getSeceltRole() {
    Role role = null;
    if (DataRepository.role == null) {
      role = SharedPreferencesUtil.getRole(getContext());
    }
    if (DataRepository.role != null) role = DataRepository.role;
    List<Role> roles = loginInfo.getRoles();
    if (role != null) {
      boolean inList = false;
      for (Role role1 : loginInfo.getRoles()) {
        if (role.getId().equals(role1.getId())) {
          inList = true;
          break;
        }
      }
      if (!inList) {
        role = roles.get(0);
        SharedPreferencesUtil.saveRole(getContext(), role);
      }
    } else {
      role = roles.get(0);
      SharedPreferencesUtil.saveRole(getContext(), role);
    }
    return role;
  }

  //跳转分类
  private void goToItemActivity(int selecType) {
    // The chosen category travels as the int extra "selectType".
    Intent intent = new Intent(getContext(), GridActivity.class);
    intent.putExtra("selectType", selecType);
    startActivity(intent);
  }

  /**
   * Each handler is bound to two views that open the same category.
   */
  @OnClick({ R2.id.indexTeacherTv, R2.id.indexTeacher2Tv }) public void indexTeacherTvClick() {
    goToItemActivity(selectTeacher);
  }

  @OnClick({ R2.id.indexSecurityTv, R2.id.indexSecurity2Tv })
  public void indexSecurityTvClick() {
    goToItemActivity(selectSecurity);
  }

  @OnClick({ R2.id.indexManagementTv, R2.id.indexManagement2Tv })
  public void indexManagementTvClick() {
    goToItemActivity(selectCustorianship);
  }

  @OnClick({ R2.id.indexLiveTv, R2.id.indexLive2Tv }) public void indexLiveTvClick() {
    goToItemActivity(selectLife);
  }

  @OnClick({ R2.id.indexCivilizationTv, R2.id.indexCivilization2Tv })
  public void indexCivilizationTvClick() {
    goToItemActivity(selectCivilization);
  }

//----------点播，微课

  @OnClick(R2.id.moreLiveTv) public void moreLiveTvClick() {
    // Posts a plain String event on the default EventBus; switching to the live tab is left to
    // whichever subscriber handles that string.
    EventBus.getDefault().post("EVENT_SWITCH_LIVE");
  }

  //---------体温
  @OnClick(R2.id.humTv) public void humTvClick() {
    // Taps are ignored while the text is a prompt containing "请输入"; only a shown summary opens the
    // temperature records.
    if (!humTv.getText().toString().contains("请输入")) {
      startActivity(new Intent(getContext(), TemperatureRecordActivity.class));//体温
    }
  }

  /**
   * Bound by the same ButterKnife.bind call in initView as the fields declared earlier, so it is
   * usable only after initView.
   */
  @BindView(R2.id.scanIv) public ImageView scanIv;

  @BindView(R2.id.school_home_activity) public ImageView schoolHomeActivity;

  @BindView(R2.id.ll_view) public android.widget.LinearLayout llView;

  @OnClick(R2.id.moreAppTv) public void moreAppTvClick() {

    // The "more apps" entry opens the grid with category code 0.
    goToItemActivity(selectBus);
  }

  @OnClick(R2.id.bbsInfoTv) public void bbsInfoTvClick() {

    // The stored article is passed as JSON. Before initBBS succeeds, article is null and Gson
    // turns it into the text "null".
    ARouter.getInstance().build("/bbs/activity/info").withString("article", new Gson().toJson(article)).withInt("currentpostion", 0).navigation();
  }

  @OnClick(R2.id.moreBBsTv) public void moreBBsTvClick() {
    // Posts a String event that subscribers use to switch to the forum.
    EventBus.getDefault().post("EVENT_SWITCH_BBS");//论坛
  }
}
