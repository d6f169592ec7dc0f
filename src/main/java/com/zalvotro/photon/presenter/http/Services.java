/*
 * Declares the Retrofit endpoint interfaces the app calls, grouped by resource, with each path
 * built from the shared API_VERSION prefix. Each method maps one HTTP verb and path to an RxJava
 * Observable of a response bean, so the request is made only when the caller subscribes. Path
 * segments come from @Path arguments and filters from @Query arguments. Request bodies are untyped
 * Maps whose keys the caller chooses.
 */
package com.zalvotro.photon.presenter.http;

import com.zalvotro.photon.domain.ReportsBean;
import com.zalvotro.photon.domain.ResultBean;
import com.zalvotro.photon.domain.StarCollectionBean;
import com.zalvotro.photon.domain.TargetTestBean;
import com.zalvotro.photon.domain.TestsBean;
import com.zalvotro.photon.model.AuthCodeBean;
import com.zalvotro.photon.model.DashboardBean;
import com.zalvotro.photon.model.DeviceRegisterBean;
import com.zalvotro.photon.model.ErrorBookTreeBean;
import com.zalvotro.photon.model.FeedbackBean;
import com.zalvotro.photon.model.ItemInfoBean;
import com.zalvotro.photon.model.JournalBean;
import com.zalvotro.photon.model.KTBean;
import com.zalvotro.photon.model.NceeItemBean;
import com.zalvotro.photon.model.OrderBean;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.model.PaperListBean;
import com.zalvotro.photon.model.PassSaltBean;
import com.zalvotro.photon.model.PhotonDetailBean;
import com.zalvotro.photon.model.PriceCatalogBean;
import com.zalvotro.photon.model.QrcodeBean;
import com.zalvotro.photon.model.SchoolBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.model.TestContentBean;
import com.zalvotro.photon.model.TokenBean;
import com.zalvotro.photon.model.UserCounterBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.model.WikiBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public final class Services {

    /**
     * Prefix of every path below, so changing it moves all endpoints at once. The paths have no
     * leading slash, so Retrofit resolves them against the base URL; for example, URL_USER becomes
     * v1.3/user under it.
     */
    public static final String API_VERSION = "v1.3";

    public static final String URL_LOGIN = API_VERSION + "/session";

    public static final String URL_PASSSALT = API_VERSION + "/pass_salt";

    public static final String URL_DEVICE = API_VERSION + "/user_device";

    public static final String URL_ADVICE = API_VERSION + "/feedback";

    public static final String URL_AUTOCODE = API_VERSION + "/mobile_authcode";

    public static final String URL_USER = API_VERSION + "/user";

    public static final String URL_SCHOOL = API_VERSION + "/schools";

    public static final String URL_ITEM = API_VERSION + "/math/item";

    public static final String URL_PAPER = API_VERSION + "/math/paper";

    public static final String URL_TEST = API_VERSION + "/math/test";

    public static final String URL_ITEMLOG = API_VERSION + "/math/item_log";

    public static final String URL_REPORT = API_VERSION + "/math/report";

    public static final String URL_MATH_USER = API_VERSION
            + "/math/user";
    public static final String URL_PRICE = API_VERSION + "/price_catalog";
    public static final String URL_QR = API_VERSION + "/qr";
    public static final String URL_ORDER = API_VERSION + "/order";
    public static final String URL_NCEE_ITEM=API_VERSION + "/math/ncee_book/item";
    public static final String URL_JOURNAL = API_VERSION + "/user_journal";
    public static final String URL_WIKI = API_VERSION + "/math/wiki";

    /**
     * Login sends a PUT with the credential map and yields a TokenBean. Logout sends a DELETE with
     * no body to the same session path.
     */
    public interface SessionService {
        @PUT(URL_LOGIN)
        Observable<TokenBean> login(@Body Map body);

        @DELETE(URL_LOGIN)
        Observable<Object> logout();

    }

    public interface PassSaltService {
        @PUT(URL_PASSSALT)
        Observable<PassSaltBean> fetchPassSalt(@Body Map body);
    }

    public interface DeviceService {
        @PUT(URL_DEVICE)
        Observable<DeviceRegisterBean> registDevice(@Body Map body);

    }

    public interface SchoolService {
        @GET(URL_SCHOOL)
        Observable<SchoolBean> fetchSchool(@Query("province") String province, @Query("city") String city, @Query("district") String district);
    }

    public interface AuthcodeService {
        @PUT(URL_AUTOCODE)
        Observable<AuthCodeBean> getMobileAutocode(@Body Map body);
    }

    public interface AdviceService {
        @PUT(URL_ADVICE)
        Observable<FeedbackBean> submitAdvice(@Body Map body);
    }

    /**
     * Creation uses PUT and updates use POST, the same split that the session, test, order and
     * item log endpoints here follow.
     */
    public interface UserService {

        /**
         * Looks a user up by name, sent as the login_name query parameter.
         */
        @GET(URL_USER)
        Observable<UserInfoBean> checkUser(@Query("login_name") String name);

        @PUT(URL_USER)
        Observable<UserInfoBean> createUser(@Body Map body);

        @POST(URL_USER + "/{uid}")
        Observable<UserInfoBean> updateUser(@Path("uid") String uid, @Body Map body);

        /**
         * Password reset posts to the bare user path with no uid segment, unlike updateUser, which
         * posts to the same base path plus a uid.
         */
        @POST(URL_USER)
        Observable<Object> resetPass(@Body Map body);

        /**
         * max-age=0 tells HTTP caches to revalidate with the server before reusing a stored copy,
         * so this record is fetched fresh; delUser sends the same header.
         */
        @GET(URL_USER + "/{uid}")
        @Headers("Cache-Control: max-age=0")
        Observable<UserInfoBean> fetchUser(@Path("uid") String uid);

        @DELETE(URL_USER + "/{uid}")
        @Headers("Cache-Control: max-age=0")
        Observable<UserInfoBean> delUser(@Path("uid") String uid);

        @GET(URL_USER + "/{uid}/photon_details")
        Observable<PhotonDetailBean> getPhotonDetails(@Path("uid") String uid);

        @GET(URL_USER + "/{uid}/user_counter")
        Observable<UserCounterBean> getUserCounter(@Path("uid") String uid);

        /**
         * Lives under the math user path rather than the plain user path, though it takes the same
         * uid.
         */
        @GET(URL_MATH_USER + "/{uid}/dashboard")
        Observable<DashboardBean> getDashboard(@Path("uid") String uid);
    }

    /**
     * Every query here is scoped to one user's math record; getLeafTree narrows getErrorTree to
     * the single node named by kt_id.
     */
    public interface ErrorBookService {
        @GET(URL_MATH_USER + "/{uid}/tests")
        Observable<TestsBean> getErrorTestList(@Path("uid") String uid, @Query("status") String status);

        @GET(URL_MATH_USER + "/{uid}/kt_dir_of_item_logs")
        Observable<ErrorBookTreeBean> getErrorTree(@Path("uid") String uid);

        @GET(URL_MATH_USER + "/{uid}/kt_dir_of_item_logs/{kt_id}")
        Observable<KTBean> getLeafTree(@Path("uid") String uid, @Path("kt_id") String ktId);
    }

    public interface ReportService {
        @GET(URL_MATH_USER + "/{uid}/reports")
        Observable<ReportsBean> getReportList(@Path("uid") String uid);

        /**
         * Returns one nested Report rather than the list bean, and format is an extra query
         * parameter.
         */
        @GET(URL_REPORT + "/{report_id}")
        Observable<ReportsBean.Report> getReport(@Path("report_id") String reportId, @Query("format") String format);
    }

    public interface ItemService {
        /**
         * getItem and getItemData hit the same path, and only getItem adds a format query. getItem
         * is also overloaded further down with a different path, so the argument list decides
         * which endpoint is called.
         */
        @GET(URL_ITEM + "/{item_id}")
        Observable<ItemInfoBean> getItem(@Path("item_id") String itemID, @Query("format") String format);

        @GET(URL_ITEM + "/{item_id}")
        Observable<ItemInfoBean> getItemData(@Path("item_id") String itemID);
        /**
         * starred is sent as true or false, and the paging query names pageNo and pageSize are
         * sent exactly as written.
         */
        @GET(URL_MATH_USER+"/{uid}/item_logs")
        Observable<StarCollectionBean> getStarItems(@Path("uid") String uid, @Query("starred") boolean starred, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        /**
         * Appending s gives v1.3/math/items, a collection endpoint queried by key, subkey and
         * value whose result is wrapped in the generic ResultBean.
         */
        @GET(URL_ITEM + "s")
        Observable<ResultBean<TargetTestBean>> getItem(@Query("key") String key, @Query("subkey") String subkey, @Query("value") String value);
    }

    public interface ItemLogService {
        @GET(URL_ITEMLOG + "/{item_log_id}")
        Observable<TestBean.ItemLog> getItemLog(@Path("item_log_id") String itemLogID);

        /**
         * Updates an existing item log by id with a POST body, the same pattern as finishTest and
         * updateUser.
         */
        @POST(URL_ITEMLOG + "/{item_log_id}")
        Observable<TestBean.ItemLog> updateItemLog(@Path("item_log_id") String itemLogID, @Body Map body);
    }

    public interface PaperService {
        /**
         * URL_PAPER plus s gives v1.3/math/papers, and searchPaperList below queries the same path
         * with only a name filter. The type and edu parameters are Strings, the type that
         * PAPERTYPE.value() and EDUTYPE.value() return.
         */
        @GET(URL_PAPER + "s")
        Observable<PaperListBean> getPaperList(@Query("type") String type, @Query("name") String name, @Query("edu") String edu);

        @GET(URL_PAPER + "/{paper_id}")
        Observable<PaperBean> getPaper(@Path("paper_id") String paperID);

        /**
         * A GET that asks the server to mail the paper to the given address; its response is not
         * mapped to a bean.
         */
        @GET(URL_PAPER + "/{paper_id}/send_to_email")
        Observable<Object> downLoadPaper(@Path("paper_id") String paperID, @Query("email") String email);
        @GET(URL_PAPER + "s")
        Observable<PaperListBean> searchPaperList(@Query("name") String paperName);
    }

    public interface TestService {
        /**
         * A test is created with PUT, closed with POST to its id, and read back with GET. The GET
         * returns TestContentBean rather than TestBean.
         */
        @PUT(URL_TEST)
        Observable<TestBean> startTest(@Body Map body);

        @POST(URL_TEST + "/{test_id}")
        Observable<TestBean> finishTest(@Path("test_id") String testID, @Body Map body);

        @GET(URL_TEST + "/{test_id}")
        Observable<TestContentBean> getTestInfo(@Path("test_id") String testID);
    }

    public interface OrderService {
        @PUT(URL_ORDER)
        Observable<OrderBean> createOrder(@Body Map body);
    }

    /**
     * Resolves a scanned code through the qr endpoint. fetchNceeItem, though placed here, calls
     * the ncee_book item path with a catalog filter.
     */
    public interface QrcodeService {
        @GET(URL_QR)
        Observable<QrcodeBean> fetchQrValue(@Query("code") String qrCode);

        @GET(URL_NCEE_ITEM)
        Observable<NceeItemBean> fetchNceeItem(@Query("catalog") String catalogID);
    }

    public interface JournalService {
        @PUT(URL_JOURNAL)
        Observable<JournalBean> sendJournal(@Body Map body);
    }

    public interface PriceService {
        /**
         * Takes no parameters; the catalog comes back wrapped in the same generic ResultBean as
         * the items search.
         */
        @GET(URL_PRICE)
        Observable<ResultBean<PriceCatalogBean>> fetchPriceCatalog();
    }

    public interface WikiService {
        /**
         * Two overloads share this path, and the second only adds a format query.
         */
        @GET(URL_WIKI + "/{name}")
        Observable<WikiBean> fetchWiki(@Path("name") String name);
        @GET(URL_WIKI + "/{name}")
        Observable<WikiBean> fetchWiki(@Path("name") String name,@Query("format") String format);

    }


}
