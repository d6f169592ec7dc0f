/*
 * Declares the server endpoints as Retrofit interfaces whose methods return RxJava Observables of
 * domain beans. Every URL constant is built from the API_VERSION prefix, and each nested interface
 * groups the calls for one resource. Body parameters are passed as raw Maps and serialized by the
 * converter. Path parameters are filled into the {name} placeholders, and query parameters are
 * appended to the URL.
 */
package com.zalvotro.photon.http;

import com.zalvotro.photon.domain.AuthCodeBean;
import com.zalvotro.photon.domain.DashboardBean;
import com.zalvotro.photon.domain.DeviceRegisterBean;
import com.zalvotro.photon.domain.ErrorBookTreeBean;
import com.zalvotro.photon.domain.FeedbackBean;
import com.zalvotro.photon.domain.ItemInfoBean;
import com.zalvotro.photon.domain.JournalBean;
import com.zalvotro.photon.domain.KTBean;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperListBean;
import com.zalvotro.photon.domain.PassSaltBean;
import com.zalvotro.photon.domain.PhotonDetailBean;
import com.zalvotro.photon.domain.ReportsAndTestsBean;
import com.zalvotro.photon.domain.SchoolBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.domain.TestContentBean;
import com.zalvotro.photon.domain.TokenBean;
import com.zalvotro.photon.domain.UserCounterBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.domain.WikiBean;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public final class Services {
    /**
     * Every path below starts with this prefix, so changing it moves all endpoints at once.
     */
    public final static String API_VERSION = "/v1.0";
    /**
     * For example, this resolves to "/v1.0/mobile_authcode".
     */
    public final static String URL_AUTOCODE = API_VERSION + "/mobile_authcode";
    public final static String URL_PASSSALT = API_VERSION + "/pass_salt";
    public final static String URL_LOGIN = API_VERSION + "/session";
    public final static String URL_USER = API_VERSION + "/user";
    public final static String URL_DEVICE = API_VERSION + "/user_device";
    public final static String URL_JOURNAL = API_VERSION + "/user_journal";
    public final static String URL_ADVICE = API_VERSION + "/feedback";
    public final static String URL_SCHOOL = API_VERSION + "/schools";
    /**
     * The list calls append "s", giving "/v1.0/math/papers", while single papers use
     * "/v1.0/math/paper/{paper_id}".
     */
    public final static String URL_PAPER = API_VERSION + "/math/paper";
    public final static String URL_TEST = API_VERSION + "/math/test";
    public final static String URL_ITEM = API_VERSION + "/math/item";
    public final static String URL_ITEMLOG = API_VERSION + "/math/item_log";
    /**
     * Math-specific user data (dashboard, reports, error book) lives under this path rather than
     * under URL_USER.
     */
    public final static String URL_MATH_USER = API_VERSION + "/math/user";
    public final static String URL_WIKI = API_VERSION + "/math/wiki";

    public interface AuthcodeService {

        @PUT(URL_AUTOCODE)
        Observable<AuthCodeBean> getMobileAutocode(@Body Map params);
    }

    public interface PassSaltService {
        @PUT(URL_PASSSALT)
        Observable<PassSaltBean> fetchPassSalt(@Body Map params);
    }

    public interface SessionService {
        /**
         * Login and logout share one path: PUT creates the session and DELETE ends it.
         */
        @PUT(URL_LOGIN)
        Observable<TokenBean> login(@Body Map params);

        @DELETE(URL_LOGIN)
        Observable<Object> logout();
    }

    public interface UserService {

        /**
         * max-age=0 asks any cache to revalidate with the server. When CacheIntercepter is
         * installed, a 304 reply becomes a PhotonCacheException instead of a result.
         */
        @Headers({"Cache-Control: max-age=0"})
        @GET(URL_USER + "/{uid}")
        Observable<UserInfoBean> fetchUser(@Path("uid") String userId);

        /**
         * Password reset posts to the collection path, while updateUser posts to a single user's
         * path.
         */
        @POST(URL_USER)
        Observable<Object> resetPass(@Body Map params);

        @Headers({"Cache-Control: max-age=0"})
        @DELETE(URL_USER + "/{uid}")
        Observable<UserInfoBean> delUser(@Path("uid") String userId);

        @POST(URL_USER + "/{uid}")
        Observable<UserInfoBean> updateUser(@Path("uid") String userId, @Body Map params);

        /**
         * Creating a user uses PUT on the collection path, unlike the POST calls above.
         */
        @PUT(URL_USER)
        Observable<UserInfoBean> createUser(@Body Map params);

        /**
         * These reads take the user id as the {uid} path segment and carry no cache header.
         */
        @GET(URL_USER + "/{uid}/photon_details")
        Observable<PhotonDetailBean> getPhotonDetails(@Path("uid") String userId);

        @GET(URL_USER + "/{uid}/user_counter")
        Observable<UserCounterBean> getUserCounter(@Path("uid") String userId);

        @GET(URL_MATH_USER + "/{uid}/dashboard")
        Observable<DashboardBean> getDashboard(@Path("uid") String userId);
    }

    public interface DeviceService {
        @PUT(URL_DEVICE)
        Observable<DeviceRegisterBean> registDevice(@Body Map params);
    }

    public interface JournalService {
        @PUT(URL_JOURNAL)
        Observable<JournalBean> sendJournal(@Body Map params);
    }

    public interface AdviceService {
        @PUT(URL_ADVICE)
        Observable<FeedbackBean> submitAdvice(@Body Map params);
    }

    public interface SchoolService {
        @GET(URL_SCHOOL)
        Observable<SchoolBean> fetchSchool(@Query("province") String province, @Query("city") String city, @Query("district") String district);
    }

    public interface PaperService {


        /**
         * getPaperList and searchPaperList hit the same endpoint and differ only in which query
         * parameters they send.
         */
        @GET(URL_PAPER + "s")
        Observable<PaperListBean> getPaperList(@Query("type") String type, @Query("name") String name,
                                               @Query("edu") String edu);

        @GET(URL_PAPER + "s")
        Observable<PaperListBean> searchPaperList(@Query("name") String name);

        @GET(URL_PAPER + "/{paper_id}")
        Observable<PaperBean> getPaper(@Path("paper_id") String paper_id);

        /**
         * This GET asks the server to email the paper to the given address. The response body is
         * not mapped to a bean.
         */
        @GET(URL_PAPER + "/{paper_id}/send_to_email")
        Observable<Object> downLoadPaper(@Path("paper_id") String paper_id, @Query("email") String email);
    }

    public interface TestService {

        /**
         * startTest creates a test with PUT, and finishTest later posts to that test's own path
         * using its id.
         */
        @PUT(URL_TEST)
        Observable<TestBean> startTest(@Body Map params);

        @GET(URL_TEST + "/{test_id}")
        Observable<TestContentBean> getTestInfo(@Path("test_id") String test_id);

        @POST(URL_TEST + "/{test_id}")
        Observable<TestBean> finishTest(@Path("test_id") String test_id, @Body Map params);
    }

    public interface ItemService {

        @GET(URL_ITEM + "/{item_id}")
        Observable<ItemInfoBean> getItemData(@Path("item_id") String item_id);
    }

    public interface ItemLogService {
        /**
         * Updating and reading an item log share one path and differ only in the HTTP method.
         */
        @POST(URL_ITEMLOG + "/{item_log_id}")
        Observable<TestBean.ItemLog> updateItemLog(@Path("item_log_id") String item_log_id, @Body Map params);

        @GET(URL_ITEMLOG + "/{item_log_id}")
        Observable<TestBean.ItemLog> getItemLog(@Path("item_log_id") String item_log_id);
    }

    public interface ReportService {

        /**
         * The report list is keyed by user, and a single report by the test it belongs to.
         */
        @GET(URL_MATH_USER + "/{uid}/reports")
        Observable<ReportsAndTestsBean> getReportList(@Path("uid") String uid);

        @GET(URL_TEST + "/{test_id}/report")
        Observable<ReportsAndTestsBean.Report> getReport(@Path("test_id") String test_id);
    }

    public interface ErrorBookService {

        /**
         * The error book is a tree. getLeafTree fetches one node by its kt_id, and
         * getErrorTestList filters the user's tests by status.
         */
        @GET(URL_MATH_USER + "/{uid}/kt_dir_of_item_logs")
        Observable<ErrorBookTreeBean> getErrorTree(@Path("uid") String uid);

        @GET(URL_MATH_USER + "/{uid}/kt_dir_of_item_logs/{kt_id}")
        Observable<KTBean> getLeafTree(@Path("uid") String uid, @Path("kt_id") String kt_id);

        @GET(URL_MATH_USER + "/{uid}/tests")
        Observable<ReportsAndTestsBean> getErrorTestList(@Path("uid") String uid, @Query("status") String status);
    }

    public interface WikiService {

        @GET(URL_WIKI + "/{name}")
        Observable<WikiBean> fetchWiki(@Path("name") String name);
    }
}
