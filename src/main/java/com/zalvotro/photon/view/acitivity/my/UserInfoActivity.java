/*
 * Shows the signed-in user's profile and lets them change gender, wenli and school, open the name
 * and password screens, or delete the account. Views are bound by ButterKnife in onCreate and
 * refilled from LoginAction's current user on create and on every resume. Gender and wenli use a
 * one-column OptionsPopupWindow whose chosen index goes to LoginAction.updateUser. School takes
 * three steps: a province/city/district picker built from the cityData.json asset, a server lookup
 * of schools in that district, then a second picker whose choice is saved together with the
 * location. Network subscriptions are added to mSubscription.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.google.gson.Gson;
import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.exception.PhotonResourceNotFoundException;
import com.zalvotro.photon.model.CityListBean;
import com.zalvotro.photon.model.SchoolBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 类描述：修改用户信息Activity
 *
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @Bind(R.id.tv_user_gender)
    protected TextView mTvGender;
    @Bind(R.id.rl_user_gender)
    protected RelativeLayout mRLGender;
    @Bind(R.id.tv_user_wenli)
    protected TextView mTvWenli;
    @Bind(R.id.rl_user_wenli)
    protected RelativeLayout mRLWenli;
    @Bind(R.id.tv_user_school)
    protected TextView mTvSchool;
    @Bind(R.id.ll_user_school)
    protected LinearLayout mRLSchool;
    @Bind(R.id.tv_user_name)
    protected TextView mTvNickName;
    @Bind(R.id.tv_user_account)
    protected TextView mTvAccount;
    @Bind(R.id.rl_user_modify_password)
    protected RelativeLayout mRLPassword;
    @Bind(R.id.iv_user_head)
    protected ImageView mIvHead;
    @Bind(R.id.btn_user_del)
    protected Button mBtnDel;

    /**
     * Holds the one-column popup most recently opened by showOptions; it is reset to null when
     * that popup is dismissed.
     */
    protected OptionsPopupWindow mPopOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView, because binding looks up required views in the inflated
        // layout.
        ButterKnife.bind(this);
        setBackIconVisible(true);
        refreshUserInfo(LoginAction.getInstance().getUser());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so a user record updated in LoginAction
        // by another screen is shown again here.
        refreshUserInfo(LoginAction.getInstance().getUser());
    }

    /**
     * 显示用户信息
     *
     * @param userInfo
     */
    private void refreshUserInfo(UserInfoBean userInfo) {
        // With no user, every view keeps its inflated default.
        if (userInfo != null) {
            // Gender code 1 picks the girl image and any other code the boy image; with the picker
            // order in onChangeGender, 1 is 女, while 0 (保密) and 2 (男) both show the boy image.
            mIvHead.setImageResource(userInfo.getGender() == 1 ? R.mipmap.girl_my : R.mipmap.boy_my);
            mTvAccount.setText(userInfo.getMobile());
            mTvNickName.setText(userInfo.getUsername());
            mTvSchool.setText(userInfo.getSchool());
            mTvGender.setText(userInfo.getGenderString());
            mTvWenli.setText(userInfo.getWenliString());
        }
    }

    @OnClick(R.id.btn_user_del)
    public void delUser() {
        // Needs a signed-in user, since the id comes from LoginAction.getInstance().getUser().
        Subscription subscribe = PhotonApplication.getRetrofit()
            .create(Services.UserService.class)
            .delUser(LoginAction.getInstance().getUser().get_id())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<UserInfoBean>() {

                // Only a successful response logs out locally, opens LoginActivity and finishes
                // this screen, so Back cannot return to the deleted profile.
                @Override public void onNext(UserInfoBean userInfoBean) {
                    super.onNext(userInfoBean);
                    LoginAction.getInstance().loginOut();
                    startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                    finish();
                }
            });
        mSubscription.add(subscribe);
    }

    @OnClick(R.id.rl_user_change_name)
    protected void changeName() {
        startActivity(new Intent(this, ChangeNameActivity.class));
        // Slide-in pair; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

    @OnClick(R.id.rl_user_modify_password)
    protected void onChangePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

    //change gender
    @OnClick(R.id.rl_user_gender)
    protected void onChangeGender() {
        // List order is the stored value: the selected index options1 is sent as gender, so 0=保密,
        // 1=女, 2=男.
        ArrayList<String> LIST = new ArrayList<>();
        LIST.add("保密");
        LIST.add("女");
        LIST.add("男");
        this.showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3) {
                LoginAction.getInstance().updateUser("gender", options1, new LoginAction.OnResponseListener() {
                    @Override public void onResult(boolean sucess, UserInfoBean userInfo) {
                        mTvGender.setText(userInfo.getGenderString());
                        mIvHead.setImageResource(userInfo.getGender() == 1 ? R.mipmap.girl_my : R.mipmap.boy_my);
                    }
                });
            }
        });
    }

    //change wenli
    @OnClick(R.id.rl_user_wenli)
    public void onChangeWenli() {
        // Index sent as wenli: 0=保密, 1=文科, 2=理科.
        ArrayList<String> LIST = new ArrayList<>();
        LIST.add("保密");
        LIST.add("文科");
        LIST.add("理科");
        this.showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3) {
                LoginAction.getInstance().updateUser("wenli", options1, new LoginAction.OnResponseListener() {
                    @Override public void onResult(boolean sucess, UserInfoBean userInfo) {
                        mTvWenli.setText(userInfo.getWenliString());
                    }
                });
            }
        });
    }

    //findschool
    @OnClick(value = {R.id.tv_user_school, R.id.ll_user_school})
    public void onChangeSchool() {
        // Parallel lists filled by getDistrictList: OPTIONS2LIST.get(i) holds the cities of
        // province i, and OPTIONS3LIST.get(i).get(j) the districts of city j.
        ArrayList<String> OPTIONS1LIST = new ArrayList<>();
        final ArrayList<ArrayList<String>> OPTIONS2LIST = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> OPTIONS3LIST = new ArrayList<>();
        // The emitted name is not used by map, which opens the same asset itself; because map
        // comes after observeOn, the read and parse run on the main thread.
        rx.Observable.just("cityData.json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<String, List<CityListBean>>() {
                @Override public List<CityListBean> call(String s) {
                    CityListBean bean = null;
                    try {
                        bean = new Gson().fromJson(new InputStreamReader(getAssets().open("cityData.json")),
                            CityListBean.class);
                    } catch (IOException e) {
                        // Throwing inside map ends the stream through onError, so onNext and the
                        // picker never run.
                        throw new PhotonResourceNotFoundException("cityData.json can't open", e);
                    }
                    // The top-level object's sub list is the province level.
                    return bean.sub;
                }
            })
            .subscribe(new BaseSubscriber<List<CityListBean>>() {
                @Override public void onNext(List<CityListBean> cityListBeans) {
                    super.onNext(cityListBeans);
                    getDistrictList(cityListBeans, OPTIONS1LIST, OPTIONS2LIST, OPTIONS3LIST);
                    OptionsPopupWindow popupWindow = new OptionsPopupWindow(UserInfoActivity.this);
                    popupWindow.setPicker(OPTIONS1LIST, OPTIONS2LIST, OPTIONS3LIST, true);
                    popupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            final String PROVINCE = OPTIONS1LIST.get(option1);
                            final String CITY = OPTIONS2LIST.get(option1).get(option2);
                            ArrayList<String> district = OPTIONS3LIST.get(option1).get(option2);
                            // A city with no districts has an empty list, so picking it sends no
                            // request and opens no school picker.
                            if (district.size() != 0) {
                                final String DISTRICT = OPTIONS3LIST.get(option1).get(option2).get(option3);
                                Subscription subscribe = PhotonApplication.getRetrofit()
                                    .create(Services.SchoolService.class)
                                    .fetchSchool(PROVINCE, CITY, DISTRICT)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<SchoolBean>() {
                                        @Override
                                        public void onNext(SchoolBean schoolBean) {
                                            super.onNext(schoolBean);
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("province", PROVINCE);
                                            map.put("city", CITY);
                                            map.put("district", DISTRICT);
                                            // area is the three names joined with no separator,
                                            // e.g. province A, city B, district C give "ABC".
                                            map.put("area", PROVINCE + CITY + DISTRICT);
                                            showSchoolOption(map, schoolBean);
                                        }
                                    });
                                mSubscription.add(subscribe);
                            }
                        }
                    });
                    popupWindow.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0);
                }
            });
    }

    /**
     * map arrives with province, city, district and area; the chosen school is added and the whole
     * map is sent in one updateUser call.
     */
    private void showSchoolOption(final Map map, SchoolBean schoolBean) {
        final ArrayList<String> LIST = new ArrayList<>();
        for (SchoolBean.Item item : schoolBean.results) {
            LIST.add(item.name);
        }

        showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                map.put("school", LIST.get(options1));

                LoginAction.getInstance().updateUser(map, new LoginAction.OnResponseListener() {
                    @Override public void onResult(boolean sucess, UserInfoBean userInfo) {
                        // The school text changes only when the update succeeded and returned a
                        // user.
                        if (sucess && userInfo != null) {
                            mTvSchool.setText(userInfo.getSchool());
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: provinces [P1 (special), P2 with cities C1 (districts D1, D2) and C2 (none)] give
     * options1 [P2], options2 [[C1, C2]], options3 [[[D1, D2], []]]. level1 counts only
     * non-special provinces, so it stays equal to the index in options1Items. A null cityList
     * leaves all three lists untouched.
     */
    public void getDistrictList(List<CityListBean> cityList, ArrayList<String> options1Items,
        ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        if (cityList != null) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            int level1 = 0;
            for (CityListBean item : cityList) {
                if (!item.special) {
                    options1Items.add(item.name);
                    // Inner lists are added even for a province without cities, so all three lists
                    // keep the same length and indexes line up.
                    options2Items.add(new ArrayList<String>());
                    options3Items.add(new ArrayList<ArrayList<String>>());
                    if (item.sub != null && item.sub.size() != 0) {
                        int level2 = 0;
                        for (CityListBean item2 : item.sub) {
                            options2Items.get(level1).add(item2.name);
                            options3Items.get(level1).add(new ArrayList<String>());
                            if (item2.sub != null && item2.sub.size() != 0) {
                                for (CityListBean item3 : item2.sub) {
                                    options3Items.get(level1).get(level2).add(item3.name);
                                }
                            }
                            level2++;
                        }
                    }
                    level1++;
                }
            }
        }
    }

    private void showOptions(ArrayList<String> options,
        OptionsPopupWindow.OnOptionsSelectListener msListener) {
        // Each call builds a new popup and overwrites the previous reference.
        mPopOption = new OptionsPopupWindow(this);
        mPopOption.setPicker(options);
        if (msListener != null) {
            mPopOption.setOnoptionsSelectListener(msListener);
        }
        mPopOption.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mPopOption = null;
            }

        });
        // mIvHead only supplies the window to attach to; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen.
        mPopOption.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super finishes the activity, replacing the exit animation with the reverse
        // slide.
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
