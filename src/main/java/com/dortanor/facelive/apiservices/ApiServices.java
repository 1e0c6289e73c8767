/*
 * Declares the app's REST endpoints as a Retrofit service. Each constant holds a relative path.
 * Each method pairs an HTTP verb and one of those paths with how its arguments travel: as query
 * parameters, form fields, a path segment or a caller-built body. Calls return RxJava Observables
 * that emit the server's reply parsed into a model type, so a caller subscribes, for example with
 * a SimpleObserver subclass, to receive it. Paths begin with a slash, so Retrofit resolves them
 * from the root of the configured base URL, dropping any path the base URL itself carries.
 */
package com.dortanor.facelive.apiservices;

import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.maincode.authentication.model.ShiRenRenZhengGetModel;
import com.dortanor.facelive.maincode.authentication.model.ShiRenRenZhengModel;
import com.dortanor.facelive.maincode.comment.CommentModel;
import com.dortanor.facelive.maincode.comment.TwoLevelCommentModel;
import com.dortanor.facelive.maincode.home.model.LiveListModel;
import com.dortanor.facelive.maincode.home.model.TvLiveModel;
import com.dortanor.facelive.maincode.login.model.CheckPhoneModel;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.maincode.mine.model.FansModel;
import com.dortanor.facelive.maincode.mine.model.MyLikeVideoModel;
import com.dortanor.facelive.maincode.mine.model.MyVideoModel;
import com.dortanor.facelive.maincode.news.model.InteractionModel;
import com.dortanor.facelive.maincode.news.model.MessagesModel;
import com.dortanor.facelive.maincode.news.model.SessionsModel;
import com.dortanor.facelive.maincode.news.model.SystemMessageModel;
import com.dortanor.facelive.maincode.personal.model.PlayBackModel;
import com.dortanor.facelive.maincode.pub.model.LiWuModel;
import com.dortanor.facelive.maincode.pub.model.ListMode;
import com.dortanor.facelive.maincode.pub.model.LiveStatModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.pub.model.MyRoomModel;
import com.dortanor.facelive.maincode.pub.model.OnlineRoomModel;
import com.dortanor.facelive.maincode.pub.model.OpenLiveRequestModel;
import com.dortanor.facelive.maincode.pub.model.SearchHintModel;
import com.dortanor.facelive.maincode.pub.model.SearchLiveModel;
import com.dortanor.facelive.maincode.video.model.RoomModel;
import com.dortanor.facelive.maincode.video.model.SaveVideoModel;
import com.dortanor.facelive.maincode.video.model.SensitiveWordModel;
import com.dortanor.facelive.maincode.video.model.VideoModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServices
{
    /**
     * Paths are compile-time constants so they can appear inside the Retrofit annotations below;
     * some are reused by several methods or joined with a "/{id}" segment.
     */
    public static final String LOGIN="/account/user/passwordLogin";//登陆
    public static final String WX_LOGIN="/account/wxTempLogin/app";//微信登陆

    public static final String REGISTER="/account/register";//注册
    public static final String CODE_LOGIN="/account/merchants/phoneLogin";//验证码登陆
    public static final String SMS_CODE="/sms/sendVerificationCode";//获取验证码
    /**
     * Holds the same path as SMS_CODE; the methods below reference SMS_CODE for it.
     */
    public static final String SENDCODE="/sms/sendVerificationCode";
    public static final String FORGET_PASS="/account/retrievePassword";//忘记
    public static final String  CHECK_PHONE="/account/CheckPhone";
    public static final String CHECK_SENSITIVEWORD="/sensitiveWord/check";//检查敏感词
    public static final String GET_VIDEO_LIKE_LIST="/live/video/likes";//获取点赞列表
    public static final String GET_MYVIDEOS="/live/video/me";//获取我的视频列表
    public static final  String GET_MYOTHERVIDEOS="/live/video/other";//获取别人的视频列表
    public static final String GET_FOCUSVIDEOLIST="/live/video/focusQueue";//获取关注的视频列表
    public static final String GET_FOCUSLIVE="/live/focusLive";//获取关注直播列表
    public static final String GET_FINDVIDEO="/live/video/queue";//发现视频列表
    public static final String GET_LIVE_CHANNELS="/live/channels";//直播频道
    public static final String GET_NEARBYONLINEROOMS="/live/nearbyOnlineRooms";//附近直播
    public static final String POST_MESSAGES="/live/message/post";//发送系统私信
    public static final String QUERY_SESSIONS="/live/message/sessions";//获取私信列表
    /**
     * Message queries send last_id and size rather than page and size; see query_messages and the
     * two methods after it.
     */
    public static final String QUERY_MESSAGES="/live/messages";
    public static final String QUERY_REMINDS="/live/message/reminds";
    public static final String QUERY_ANNOUNCEMENTS="/live/message/announcements";
    public static final String READ_MESSAGE="/live/message/read";
    public static final String READ_REMINDS="/live/message/reminds/read";
    public static final String GET_NEARBYQUEUE="/live/video/nearbyQueue";//发现附近的视频
    public static final String GET_GIFTS="/live/store/gifts";//获取礼物列表
    public static final String GET_STOCKGIFTS="/live/stock/gifts";//获取添加库存的礼物列表
    public static final String GET_SEARCH_LIVE_LIST="/live/search";
    public static final String GET_SEARCH_HINT="/live/search/hint";
    public static final String LIVE_USER="/live/user";
    public static final String GET_RECORDS="/live/video/browse/records";
    public static final String SEND_RECORD="/live/video/browse/record";
    public static final String VIDEO_COMMENT="/live/video/comments";
    public static final String PUBLIC_COMMENT="/live/video/comment";
    public static final String GET_LIVESTAT="/live/liveStat";
    public static final String OPEN_LIVE = "/live/start";
    public static final String LIVE_LIKE = "/live/launch/like";
    public static final String SEND_GIFT = "/live/launch/gift";
    public static final String SEND_MESSAGE = "/live/launch/message";
    public static final String GET_LIVE_VIEWERS = "/live/viewers";
    public static final String GET_ROOM = "/live/room";
    public static final String GET_ONLINEROOM = "/live/onlineRoom";
    public static final String SEND_VIDEO="/live/video";
    public static final String SEND_VIDEO_COMPLETE="/live/video/complete";
    public static final String SEND_ROOM_INFO="/live/room";
    public static final String GET_LIVE_LIST="/live/onlineRooms";
    public static final String UPLOAD_REALNAMEAUTH = "/account/realNameAuth/upload";
    public static final String REALNAMEAUTH = "/account/realNameAuth";
    public static final String DESCRIBEVERIFYTOKEN = "/account/realNameAuth/describeVerifyToken";
    public static final String DESCRIBEVERIFYRESULT = "/account/realNameAuth/describeVerifyResult";
    public static final String GIFT_BUY = "/live/store/gift/buy";
    public static final String FOCUS = "/live/focus";
    public static final String CANCELFOCUS = "/live/cancelFocus";
    public static final String GET_LIVE_FORBIDDENSPEECHS = "/live/forbiddenSpeeches";
    public static final String GET_LIVE_BLOCKS = "/live/blocks";
    public static final String LIVE_FORBIDDENSPEECH = "/live/forbiddenSpeech";
    public static final String LIVE_UNFORBIDDENSPEECH = "/live/unForbiddenSpeech";
    public static final String LIVE_BLOCK = "/live/block";
    public static final String LIVE_UNBLOCK = "/live/unBlock";
    public static final String GET_FANSLIST = "/live/fansList";//获取粉丝列表
    public static final String GET_FOCUSLIST = "/live/focusList";//获取关注列表
    public static final String VIDEO_LIKE = "/live/video/like";//视频点赞
    public static final String VIDEO_COLLECT = "/live/video/collect";//视频收藏
    public static final String MODIFY_PERMISSIONS = "/live/video/permissions";//修改权限
    public static final String ACCUSATION = "/live/accusation";
    public static final String VIDEO_DELETE = "/live/video/delete";
    public static final String GET_PLAYBACK = "/live/playback";
    public static final String COMMENT_LIKE = "/live/video/comments/like";
    public static final String VIDEO_TWOLEVEL_COMMENT = "/live/video/comments/replies";
    public static final String DELETE_COMMENT = "/live/video/comments/delete";
    public static final String ENTERPRISE = "/account/auth/enterprise";
    public static final String VIDEO_ISTOP = "/live/video/top";
    public static final String IMAGE = "try";
    @FormUrlEncoded
    @POST(VIDEO_LIKE)
    Observable<BaseModel> video_like(@Field("video_id") int videoId);
    @FormUrlEncoded
    @POST(VIDEO_COLLECT)
    Observable<BaseModel> video_collect(@Field("video_id") int videoId);
    /**
     * Fields are written in parameter order, auth_genre first and then id.
     */
    @FormUrlEncoded
    @POST(MODIFY_PERMISSIONS)
    Observable<BaseModel> modify_permissions(@Field("auth_genre")String auth_genre,@Field("id") int videoId);
    /**
     * Focus and fans lists share FansModel and the same three query parameters, e.g.
     * page=1&size=20&account_id=7 appended to the path.
     */
    @GET(GET_FOCUSLIST)
    Observable<FansModel> get_focuslist(@Query("page") int page, @Query("size") int size, @Query("account_id") int id);
    @GET(GET_FANSLIST)
    Observable<FansModel> get_fanslist(@Query("page") int page, @Query("size") int size, @Query("account_id") int id);
    /**
     * Uses a literal path equal to VIDEO_COMMENT and takes its paging values as Strings, which
     * Retrofit URL-encodes into the query as given.
     */
    @GET("/live/video/comments")
    Observable<CommentModel> get_video_comments(@Query("page") String page,@Query("size") String size,@Query("video_id") String video_id);
    @GET(GET_LIVE_LIST)
    Observable<LiveListModel> getlivelist(@Query("page") int page, @Query("size") int size,@Query("live_state") String live_state);
    /**
     * Posts the number to the verification-code endpoint under the field name phone and parses the
     * reply as BaseModel.
     */
    @FormUrlEncoded
    @POST(SMS_CODE)
    Observable<BaseModel> yzm(@Field("phone") String phone);
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<LoginModel> login(@Field("phone") String phone, @Field("password") String password, @Field("source") String source);

    @FormUrlEncoded
    @POST(WX_LOGIN)
    Observable<LoginModel> wx_login(@Field("type") String type, @Field("code") String code, @Field("source") String source);

    @FormUrlEncoded
    @POST(CODE_LOGIN)
    Observable<LoginModel> code_login(@Field("phone") String phone, @Field("code") String code, @Field("source") String source);


    /**
     * Posts to the same endpoint as yzm but names the number mobile, adds a numeric type, and
     * returns the raw ResponseBody, leaving any parsing to the caller.
     */
    @FormUrlEncoded
    @POST(SMS_CODE)
    Observable<ResponseBody> sendCode(@Field("mobile") String phone, @Field("type") int type);


    /**
     * The caller builds the whole RequestBody, including its media type, and Retrofit sends it as
     * is.
     */
    @POST(REGISTER)
    Observable<BaseModel> register(@Body RequestBody rbody);
    /**
     * Uses PATCH rather than POST, with a caller-built body like register.
     */
    @PATCH(FORGET_PASS)
    Observable<BaseModel> forgetpass(@Body RequestBody rbody);


    @GET(CHECK_PHONE)
    Observable<CheckPhoneModel> checkphone(@Query("phone") String phone);
    @GET(CHECK_SENSITIVEWORD)
    Observable<SensitiveWordModel> check_sensitiveword(@Query("content") String content);
    /**
     * Overloaded: this form sends only paging, while the next one also adds account_id to the
     * query.
     */
    @GET(GET_VIDEO_LIKE_LIST)
    Observable<MyLikeVideoModel> get_video_like_list(@Query("page") int page, @Query("size") int size);
    @GET(GET_VIDEO_LIKE_LIST)
    Observable<MyLikeVideoModel> get_video_like_list(@Query("page") int page, @Query("size") int size, @Query("account_id") int id);
    @GET(GET_MYVIDEOS)
    Observable<MyVideoModel> get_myvideos(@Query("page") int page, @Query("size") int size);
    @GET(GET_MYOTHERVIDEOS)
    Observable<MyVideoModel> get_myothervideos(@Query("page") int page, @Query("size") int size, @Query("account_id") int id);
    /**
     * Takes no parameters, so the request is the bare path; get_findvideo below does the same.
     */
    @GET(GET_FOCUSVIDEOLIST)
    Observable<VideoModel> get_focusvideolist();
    @GET(GET_FOCUSLIVE)
    Observable<LiveListModel> get_focuslive(@Query("page") int page, @Query("size") int size);
    @GET(GET_FINDVIDEO)
    Observable<VideoModel> get_findvideo();
    @GET(GET_LIVE_CHANNELS)
    Observable<TvLiveModel> get_live_channels(@Query("page") int page, @Query("size") int size);
    /**
     * Coordinates are Strings, so the caller controls their formatting; Retrofit URL-encodes them
     * into the query.
     */
    @GET(GET_NEARBYONLINEROOMS)
    Observable<LiveListModel> get_nearbyonlinerooms(@Query("page") int page, @Query("size") int size, @Query("lng") String lng, @Query("lat") String lat);
    @FormUrlEncoded
    @POST(POST_MESSAGES)
    Observable<BaseModel> post_messages(@Field("account_id") int account_id, @Field("content") String content);
    @GET(QUERY_SESSIONS)
    Observable<SessionsModel> query_sessions();
    /**
     * Sends last_id and size instead of a page number; query_reminds and query_announcements use
     * the same pair.
     */
    @GET(QUERY_MESSAGES)
    Observable<MessagesModel> query_messages(@Query("account_id") int account_id,@Query("last_id") int last_id,@Query("size") int size);
    @GET(QUERY_REMINDS)
    Observable<InteractionModel> query_reminds(@Query("last_id") int last_id, @Query("size") int size);
    @GET(QUERY_ANNOUNCEMENTS)
    Observable<SystemMessageModel> query_announcements(@Query("last_id") int last_id,@Query("size") int size);
    @FormUrlEncoded
    @POST(READ_MESSAGE)
    Observable<BaseModel> read_message(@Field("account_id")int account_id);
    /**
     * A POST with no parameters, so Retrofit sends it with an empty body.
     */
    @POST(READ_REMINDS)
    Observable<BaseModel> read_reminds();
    @GET(GET_NEARBYQUEUE)
    Observable<VideoModel> get_nearbyqueue(@Query("lng") String lng, @Query("lat") String lat, @Query("code") String code);
    @GET(GET_GIFTS)
    Observable<LiWuModel> get_gifts();
    @GET(GET_STOCKGIFTS)
    Observable<LiWuModel> get_stockgifts();
    @GET(GET_SEARCH_LIVE_LIST)
    Observable<SearchLiveModel> get_search_live_list(@Query("page") int page,@Query("size") int size,@Query("search") String search,@Query("genre") String genre);
    @GET(GET_SEARCH_HINT)
    Observable<SearchHintModel> get_search_hint(@Query("search") String search,@Query("size") int size);
    @POST(LIVE_USER)
    Observable<BaseModel> live_user(@Body MultipartBody multipartBody);
    /**
     * Overloaded with the next method: this one requests the bare path, while the other appends
     * the id as a path segment, so id 42 gives /live/user/42.
     */
    @GET(LIVE_USER)
    Observable<LiveUserModel> get_live_user();
    @GET("/live/user/{id}")
    Observable<LiveUserModel> get_live_user(@Path("id") int id);
    @GET(GET_RECORDS)
    Observable<MyLikeVideoModel> get_records(@Query("page") int page, @Query("size") int size);
    @FormUrlEncoded
    @POST(SEND_RECORD)
    Observable<BaseModel> send_record(@Field("video_id") int video_id);
    /**
     * Every call sends reply_id, since an int field cannot be left out; all three fields go into
     * the form body.
     */
    @FormUrlEncoded
    @POST(PUBLIC_COMMENT)
    Observable<BaseModel> public_commnet(@Field("video_id") int videoId, @Field("reply_id") int replyId, @Field("content") String content);
    @GET(GET_LIVESTAT)
    Observable<LiveStatModel> get_livestat(@Query("live_id") int live_id);
    @FormUrlEncoded
    @POST(OPEN_LIVE)
    Observable<OpenLiveRequestModel> openlive(@Field("lng") String lng, @Field("lat") String lat);
    /**
     * count carries the number of likes in one request, taken from likeCount.
     */
    @FormUrlEncoded
    @POST(LIVE_LIKE)
    Observable<BaseModel> live_like(@Field("live_id") int liveId, @Field("count") int likeCount);
    /**
     * Sends four form fields; source is a String and the other three are ints.
     */
    @FormUrlEncoded
    @POST(SEND_GIFT)
    Observable<BaseModel> send_gift(@Field("live_id") int liveId, @Field("gift_id") int giftId, @Field("quantity") int quantity, @Field("source") String source);
    /**
     * Parses the reply into OpenLiveRequestModel, the same type openlive returns.
     */
    @FormUrlEncoded
    @POST(SEND_MESSAGE)
    Observable<OpenLiveRequestModel> sendmessage(@Field("live_id") int liveId, @Field("message") String message);
    /**
     * The path is joined at compile time with a {id} placeholder, so liveId 5 gives
     * /live/viewers/5.
     */
    @GET(GET_LIVE_VIEWERS + "/{id}")
    Observable<ListMode> get_live_viewers(@Path("id") int liveId);
    /**
     * Overloaded: the bare path parses into MyRoomModel, while the id form below parses into
     * RoomModel.
     */
    @GET(GET_ROOM)
    Observable<MyRoomModel> getmyroom();
    @GET(GET_ROOM + "/{id}")
    Observable<RoomModel> getmyroom(@Path("id") int id);
    @GET(GET_ONLINEROOM + "/{id}")
    Observable<OnlineRoomModel> get_onlineroom(@Path("id") int id);
    @POST(SEND_ROOM_INFO)
    Observable<MyRoomModel> sendroominfo(@Body MultipartBody multipartBody);
    /**
     * Posts a caller-built body; send_video_complete below posts a pre_upload_id form field
     * instead, and both parse into SaveVideoModel.
     */
    @POST(SEND_VIDEO)
    Observable<SaveVideoModel> send_video(@Body RequestBody rbody);
    @FormUrlEncoded
    @POST(SEND_VIDEO_COMPLETE)
    Observable<SaveVideoModel> send_video_complete(@Field("pre_upload_id") int pre_upload_id);
    @POST(UPLOAD_REALNAMEAUTH)
    Observable<BaseModel> upload_realnameauth(@Body MultipartBody multipartBody);
    /**
     * A GET without parameters, while describeverifyresult posts a caller-built body; both parse
     * into ShiRenRenZhengGetModel.
     */
    @GET(DESCRIBEVERIFYTOKEN)
    Observable<ShiRenRenZhengGetModel> describeverifytoken();
    @POST(DESCRIBEVERIFYRESULT)
    Observable<ShiRenRenZhengGetModel> describeverifyresult(@Body RequestBody rbody);
    @GET(REALNAMEAUTH)
    Observable<ShiRenRenZhengModel> realnameauth();
    @FormUrlEncoded
    @POST(GIFT_BUY)
    Observable<BaseModel> gift_buy(@Field("gift_id") int gift_id, @Field("quantity") int quantity);
    @FormUrlEncoded
    @POST(FOCUS)
    Observable<BaseModel> focus(@Field("account_id") int account_id);
    @FormUrlEncoded
    @POST(CANCELFOCUS)
    Observable<BaseModel> cancelfocus(@Field("account_id") int account_id);
    @FormUrlEncoded
    @POST(ACCUSATION)
    Observable<BaseModel> accusation(@Field("live_id") int live_id, @Field("reason") String reason);
    /**
     * Sends the id under the query name u_id rather than account_id.
     */
    @GET(GET_PLAYBACK)
    Observable<PlayBackModel> get_playback(@Query("u_id") int u_id);

//直播操作
    @GET(GET_LIVE_FORBIDDENSPEECHS)
    Observable<ListMode> get_live_forbiddenspeechs(@Query("page") int page, @Query("size") int size);

    /**
     * Pages like get_live_forbiddenspeechs above and parses into the same ListMode.
     */
    @GET(GET_LIVE_BLOCKS)
    Observable<ListMode> get_live_blocks(@Query("page") int page, @Query("size") int size);

    /**
     * Forbid, unforbid, block and unblock each post only account_id and parse into BaseModel.
     */
    @FormUrlEncoded
    @POST(LIVE_FORBIDDENSPEECH)
    Observable<BaseModel> live_forbiddenspeech(@Field("account_id") int account_id);

    @FormUrlEncoded
    @POST(LIVE_UNFORBIDDENSPEECH)
    Observable<BaseModel> live_unforbiddenspeech(@Field("account_id") int account_id);

    @FormUrlEncoded
    @POST(LIVE_BLOCK)
    Observable<BaseModel> live_block(@Field("account_id") int account_id);

    @FormUrlEncoded
    @POST(LIVE_UNBLOCK)
    Observable<BaseModel> live_unblock(@Field("account_id") int account_id);
    @FormUrlEncoded
    @POST(COMMENT_LIKE)
    Observable<BaseModel> comment_like(@Field("id") int id);
    @GET(VIDEO_TWOLEVEL_COMMENT)
    Observable<TwoLevelCommentModel> get_video_twolevel_comments(@Query("page") int page, @Query("size") int size, @Query("video_id") int videoId, @Query("comment_id") int commentId);
    @HTTP(method = "DELETE", path = DELETE_COMMENT, hasBody = true)
    Observable<BaseModel> delete_comment(@Body RequestBody body);
    @HTTP(method = "DELETE", path = VIDEO_DELETE, hasBody = true)
    Observable<BaseModel> video_delete(@Body RequestBody rbody);
    @POST(ENTERPRISE)
    Observable<BaseModel> enterprise(@Body RequestBody rbody);
    /**
     * is_top is sent as a String, so the caller chooses its exact text.
     */
    @FormUrlEncoded
    @POST(VIDEO_ISTOP)
    Observable<BaseModel> video_istop(@Field("id") int id, @Field("is_top") String is_top);
}
