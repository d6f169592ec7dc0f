/*
 * Shows the logged-in user's profile and lets them change gender, wenli, school, name or password,
 * or delete the account. The views are filled from LoginAction's current user on create and again
 * on every resume, so edits made in the change-name or password screens show up on return. Gender
 * and wenli use a one-column picker from showOptions, and the picked index is sent to
 * LoginAction.updateUser. Changing the school takes several steps: region data is parsed from a
 * bundled asset on the io scheduler, a three-level picker chooses province, city and district, the
 * school service is queried with those three, and a second picker of school names sends a combined
 * map to updateUser. Views are touched only after observeOn moves work to the main thread.
 */
package com.zalvotro.photon.acitivity.my;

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
import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.CityListBean;
import com.zalvotro.photon.domain.SchoolBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.exception.PhotonResourceNotFoundException;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {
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
    @Bind(R.id.tv_debug_info)
    protected TextView mDebugInfo;

    /**
     * Holds the one-column picker currently opened by showOptions; the dismiss listener resets it
     * to null. The region picker in onChangeSchool is a local and is not stored here.
     */
    protected OptionsPopupWindow mPopOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setBackIconVisible(true);
        // onResume also runs after onCreate, so on the first start the views are filled twice.
        refreshUserInfo(LoginAction.getInstance().getUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo(LoginAction.getInstance().getUser());
    }

    /**
     * A null user leaves every view with whatever it already shows.
     */
    private void refreshUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            // A gender of 1 shows the girl image; any other value shows the boy image.
            mIvHead.setImageResource(userInfo.getGender() == 1 ? R.mipmap.girl : R.mipmap.boy);
            mTvAccount.setText(userInfo.getMobile());
            mTvNickName.setText(userInfo.getUsername());
            mTvSchool.setText(userInfo.getSchool());
            mTvGender.setText(userInfo.getGenderString());
            mTvWenli.setText(userInfo.getWenliString());
        }
    }

    @OnClick(R.id.btn_user_del)
    public void delUser() {
        // Deletes the current user by id on the io scheduler. On success it logs out locally,
        // opens the login screen and finishes this activity, so going back does not return to a
        // deleted profile.
        PhotonApplication.getRetrofit()
                .create(Services.UserService.class)
                .delUser(LoginAction.getInstance().getUser()
                        .get_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        LoginAction.getInstance().loginOut();
                        startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                        finish();
                    }
                });
    }

    @OnClick(R.id.rl_user_change_name)
    protected void changeName() {
        startActivity(new Intent(this, ChangeNameActivity.class));
        // overridePendingTransition must be called right after startActivity to replace the
        // default transition with the slide animation.
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

    @OnClick(R.id.rl_user_modify_password)
    protected void onChangePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
        overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
    }

    @OnClick(R.id.rl_user_gender)
    protected void onChangeGender() {
        // The picked index is sent as the stored value, so list order defines the codes: 0 is the
        // first entry, 1 the second (which refreshUserInfo maps to the girl image), and 2 the
        // third.
        ArrayList<String> LIST = new ArrayList<>();
        LIST.add("保密");
        LIST.add("女");
        LIST.add("男");
        showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The callback updates both the text and the avatar from the returned user,
                // because the avatar image depends on gender.
                LoginAction.getInstance().updateUser("gender", options1, new LoginAction.OnResponseListener() {
                    @Override
                    public void onResult(boolean succeed, UserInfoBean userInfo) {
                        mTvGender.setText(userInfo.getGenderString());
                        mIvHead.setImageResource(userInfo.getGender() == 1 ? R.mipmap.girl : R.mipmap.boy);
                    }
                });
            }
        });
    }

    @OnClick(R.id.rl_user_wenli)
    public void onChangeWenli() {
        ArrayList<String> LIST = new ArrayList<>();
        LIST.add("保密");
        LIST.add("文科");
        LIST.add("理科");
        showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                LoginAction.getInstance().updateUser("wenli", options1, new LoginAction.OnResponseListener() {
                    @Override
                    public void onResult(boolean succeed, UserInfoBean userInfo) {
                        mTvWenli.setText(userInfo.getWenliString());
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_user_school, R.id.ll_user_school})
    public void onChangeSchool() {
        final ArrayList<String> OPTIONS1LIST = new ArrayList<>();
        final ArrayList<ArrayList<String>> OPTIONS2LIST = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> OPTIONS3LIST = new ArrayList<>();

        // The emitted string is not read by the map step, which opens the asset by its literal
        // name.
        Observable.just("cityData.json")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<CityListBean>>() {
                    @Override
                    public List<CityListBean> call(String s) {
                        CityListBean bean = null;
                        try {
                            // Gson parses the whole asset into one root CityListBean; its sub list
                            // holds the top-level regions returned to the subscriber.
                            bean = new Gson().fromJson(new InputStreamReader(getAssets().open("cityData.json")), CityListBean
                                    .class);
                        } catch (IOException e) {
                            // The IOException is wrapped in an unchecked exception so it can leave
                            // call and reach the subscriber as an error.
                            throw new PhotonResourceNotFoundException("cityData.json can't open", e);
                        }
                        return bean.sub;
                    }
                })
                // The asset is read and parsed on the io thread above; the picker is shown on the
                // main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CityListBean>>() {
                    @Override
                    public void onNext(List<CityListBean> cityListBeans) {
                        super.onNext(cityListBeans);
                        // This fills the three final lists that the selection listener indexes
                        // later, so it must run before the picker is shown.
                        getDistrictList(cityListBeans, OPTIONS1LIST, OPTIONS2LIST, OPTIONS3LIST);
                        OptionsPopupWindow popupWindow = new OptionsPopupWindow(UserInfoActivity.this);
                        popupWindow.setPicker(OPTIONS1LIST, OPTIONS2LIST, OPTIONS3LIST, true);
                        popupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                // The indices walk the parallel lists: option1 picks the province,
                                // option2 a city within it, and option3 a district within that
                                // city.
                                final String PROVINCE = OPTIONS1LIST.get(option1);
                                final String CITY = OPTIONS2LIST.get(option1).get(option2);
                                // A city without districts gets an empty inner list from
                                // getDistrictList, and picking it ends here with no school
                                // request.
                                if (OPTIONS3LIST.get(option1).get(option2).size() == 0) {
                                    return;
                                }
                                final String DISTRICT = OPTIONS3LIST.get(option1).get(option2).get(option3);
                                PhotonApplication.getRetrofit()
                                        .create(Services.SchoolService.class)
                                        .fetchSchool(PROVINCE, CITY, DISTRICT)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<SchoolBean>() {
                                            @Override
                                            public void onNext(SchoolBean schoolBean) {
                                                super.onNext(schoolBean);
                                                // The map carries the location to showSchoolOption,
                                                // which adds the school key. area is a plain
                                                // concatenation with no separator, so province "A",
                                                // city "B" and district "C" give "ABC".
                                                Map map = new HashMap<>();
                                                map.put("province", PROVINCE);
                                                map.put("city", CITY);
                                                map.put("district", DISTRICT);

                                                map.put("area", PROVINCE + CITY + DISTRICT);
                                                showSchoolOption(map, schoolBean);
                                            }
                                        });
                            }
                        });
                        // mIvHead only supplies the window to attach to; Gravity.BOTTOM with zero
                        // offsets places the picker at the bottom of the screen.
                        popupWindow.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0);
                    }
                });
    }

    /**
     * Builds the name list in the same order as results, so the picker index maps straight back to
     * a school name.
     */
    private void showSchoolOption(final Map map, final SchoolBean schoolBean) {
        final ArrayList<String> LIST = new ArrayList<>();
        for (SchoolBean.Item item : schoolBean.results) {
            LIST.add(item.name);
        }
        showOptions(LIST, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The shared map is changed in place; picking again overwrites the school key
                // before the next update is sent.
                map.put("school", LIST.get(options1));
                LoginAction.getInstance().updateUser(map, new LoginAction.OnResponseListener() {
                    @Override
                    public void onResult(boolean succeed, UserInfoBean userInfo) {
                        // The school text changes only when the update succeeded and returned a
                        // user.
                        if (succeed && userInfo != null) {
                            mTvSchool.setText(userInfo.getSchool());
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns the region tree into the parallel lists the three-level picker needs:
     * options2Items.get(i) lists the cities of options1Items.get(i), and
     * options3Items.get(i).get(j) lists the districts of that city. A null cityList leaves all
     * three lists untouched; otherwise they are cleared first, so a repeat call does not append
     * duplicates.
     */
    public void getDistrictList(List<CityListBean> cityList,
                                ArrayList<String> options1Items,
                                ArrayList<ArrayList<String>> options2Items,
                                ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        if (cityList != null) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            int level1 = 0;
            for (CityListBean item : cityList) {
                // Skipped entries do not advance level1, so indices stay aligned with
                // options1Items; if the first entry is special, the second one gets index 0.
                if (item.special)
                    continue;
                options1Items.add(item.name);
                // Every kept province gets inner lists even when it has no cities, so all three
                // outer lists keep the same length.
                options2Items.add(new ArrayList<String>());
                options3Items.add(new ArrayList<ArrayList<String>>());
                if ((item.sub != null) && (item.sub.size() != 0)) {
                    int level2 = 0;
                    for (CityListBean item2 : item.sub) {
                        options2Items.get(level1).add(item2.name);
                        // Every city gets a district list even when it has no districts, which the
                        // empty-size check in the selection listener relies on.
                        options3Items.get(level1).add(new ArrayList<String>());
                        if ((item2.sub != null) && (item2.sub.size() != 0)) {
                            for (CityListBean item3 : item2.sub) {
                                options3Items.get(level1).get(level2).add(item3.name);
                            }
                        }
                        // level2 advances for every city, whether or not it had districts, keeping
                        // it equal to that city's position in options2Items.
                        level2++;
                    }
                }
                level1++;
            }
        }
    }

    private void showOptions(ArrayList<String> options,
                        OptionsPopupWindow.OnOptionsSelectListener msListener) {
        // Each call builds a new picker and replaces the field, so it always refers to the picker
        // opened most recently.
        mPopOption = new OptionsPopupWindow(UserInfoActivity.this);
        mPopOption.setPicker(options);
        if (msListener != null) {
            mPopOption.setOnoptionsSelectListener(msListener);
        }
        mPopOption.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopOption = null;
            }
        });
        mPopOption.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide animation when leaving, mirroring the one used when the child
        // screens are opened.
        overridePendingTransition(R.anim.anim_activity_leftin,R.anim.anim_activity_rightout);
    }
}
