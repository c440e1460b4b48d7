package com.valmelio.virtualpet.api

import com.valmelio.virtualpet.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 虚拟宠物应用 - API 服务接口
 * 所有接口以 /api/index.php 为入口，通过 module 和 action 参数路由
 */
interface ApiService {

    // ========== 认证接口 ==========

    /** 用户登录（密码放在请求体中，不进入URL） */
    @FormUrlEncoded
    @POST("index.php")
    suspend fun login(
        @Query("module") module: String = "auth",
        @Query("action") action: String = "login",
        @Query("username") username: String,
        @Field("password") password: String
    ): Response<ApiResponse<Map<String, Any>>>

    /** 用户注册 */
    @FormUrlEncoded
    @POST("index.php")
    suspend fun register(
        @Query("module") module: String = "auth",
        @Query("action") action: String = "register",
        @Query("username") username: String,
        @Field("password") password: String,
        @Query("phone") phone: String = "",
        @Query("nickname") nickname: String = ""
    ): Response<ApiResponse<Map<String, Any>>>

    /** 验证Token */
    @GET("index.php")
    suspend fun verifyToken(
        @Query("module") module: String = "auth",
        @Query("action") action: String = "verify"
    ): Response<ApiResponse<Map<String, Any>>>

    // ========== 管理员接口 ==========

    /** 获取仪表盘数据 */
    @GET("index.php")
    suspend fun getDashboard(
        @Query("module") module: String = "admin",
        @Query("action") action: String = "dashboard"
    ): Response<ApiResponse<Map<String, Any>>>

    /** 获取孩子列表 */
    @GET("index.php")
    suspend fun getChildrenList(
        @Query("module") module: String = "admin",
        @Query("action") action: String = "children_list"
    ): Response<ApiResponse<List<Map<String, Any>>>>

    /** 创建孩子 */
    @POST("index.php")
    suspend fun createChild(
        @Query("module") module: String = "admin",
        @Query("action") action: String = "child_create",
        @Query("nickname") nickname: String,
        @Query("gender") gender: Int = 0,
        @Query("birthday") birthday: String = ""
    ): Response<ApiResponse<Map<String, Any>>>

    /** 更新孩子信息 */
    @POST("index.php")
    suspend fun updateChild(
        @Query("module") module: String = "admin",
        @Query("action") action: String = "child_update",
        @Query("child_id") childId: Long,
        @Query("nickname") nickname: String,
        @Query("gender") gender: Int = 0,
        @Query("birthday") birthday: String = ""
    ): Response<ApiResponse<Map<String, Any>>>

    /** 获取孩子流水日志 */
    @GET("index.php")
    suspend fun getFoodLogs(
        @Query("module") module: String = "admin",
        @Query("action") action: String = "food_logs",
        @Query("child_id") childId: Long,
        @Query("type") type: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null
    ): Response<ApiResponse<List<Map<String, Any>>>>

    /** 以孩子身份登录 */
    @FormUrlEncoded
    @POST("index.php")
    suspend fun childLogin(
        @Query("module") module: String = "auth",
        @Query("action") action: String = "child_login",
        @Query("child_id") childId: Long,
        @Field("parent_token") parentToken: String
    ): Response<ApiResponse<Map<String, Any>>>

    // ========== 任务接口 ==========

    /** 获取孩子任务列表 */
    @GET("index.php")
    suspend fun getChildTaskList(
        @Query("module") module: String = "task",
        @Query("action") action: String = "child_list",
        @Query("date") date: String? = null,
        @Query("status") status: String? = null
    ): Response<ApiResponse<List<Map<String, Any>>>>

    /** 提交任务完成 */
    @POST("index.php")
    suspend fun submitTask(
        @Query("module") module: String = "task",
        @Query("action") action: String = "submit",
        @Query("task_id") taskId: Long
    ): Response<ApiResponse<Map<String, Any>>>

    /** 获取任务模板列表 */
    @GET("index.php")
    suspend fun getTemplateList(
        @Query("module") module: String = "task",
        @Query("action") action: String = "template_list"
    ): Response<ApiResponse<List<Map<String, Any>>>>

    /** 创建/编辑任务模板 */
    @POST("index.php")
    suspend fun saveTemplate(
        @Query("module") module: String = "task",
        @Query("action") action: String = "template_save",
        @Query("id") id: Int = 0,
        @Query("title") title: String,
        @Query("description") description: String = "",
        @Query("reward_food") rewardFood: Int = 10,
        @Query("cycle_type") cycleType: String = "daily",
        @Query("cycle_start") cycleStart: String = "",
        @Query("cycle_end") cycleEnd: String = "",
        @Query("weekdays") weekdays: String = "",
        @Query("icon") icon: String = ""
    ): Response<ApiResponse<Map<String, Any>>>

    /** 生成每日任务 */
    @GET("index.php")
    suspend fun generateDailyTasks(
        @Query("module") module: String = "task",
        @Query("action") action: String = "generate_daily",
        @Query("child_id") childId: Long
    ): Response<ApiResponse<Map<String, Any>>>

    // ========== 宠物接口 ==========

    /** 获取宠物信息 */
    @GET("index.php")
    suspend fun getPetInfo(
        @Query("module") module: String = "pet",
        @Query("action") action: String = "info",
        @Query("child_id") childId: Long? = null
    ): Response<ApiResponse<Map<String, Any>>>

    /** 领养宠物 */
    @POST("index.php")
    suspend fun adoptPet(
        @Query("module") module: String = "pet",
        @Query("action") action: String = "adopt",
        @Query("pet_type") petType: String,
        @Query("pet_name") petName: String
    ): Response<ApiResponse<Map<String, Any>>>

    /** 触碰宠物 */
    @POST("index.php")
    suspend fun tapPet(
        @Query("module") module: String = "pet",
        @Query("action") action: String = "tap"
    ): Response<ApiResponse<Map<String, Any>>>

    /** 复活宠物 */
    @POST("index.php")
    suspend fun revivePet(
        @Query("module") module: String = "pet",
        @Query("action") action: String = "revive"
    ): Response<ApiResponse<Map<String, Any>>>

    /** 喂食宠物 */
    @POST("index.php")
    suspend fun feedPet(
        @Query("module") module: String = "pet",
        @Query("action") action: String = "feed"
    ): Response<ApiResponse<Map<String, Any>>>

    // ========== 通知接口 ==========

    /** 获取通知列表 */
    @GET("index.php")
    suspend fun getNotifications(
        @Query("module") module: String = "notification",
        @Query("action") action: String = "list"
    ): Response<ApiResponse<List<Map<String, Any>>>>
}
