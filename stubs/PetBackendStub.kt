/*
 * Stand-in for the app's PHP backend, which is not part of this repository: a small working
 * replacement on the JDK's HTTP server. It answers GET and POST on /api/index.php, routed by the
 * `module` and `action` query parameters (the others come in the query or a form body), with
 * {"code", "msg", "data"} JSON (code 200 on success), for exactly the actions that the app calls.
 * The token comes in the X-Token header; a missing or unknown token answers code 401. State lives
 * in memory, loaded at start from a JSON data file.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test \
 *        -Dexec.mainClass=stubs.PetBackendStubKt -Dexec.args="stubs/data.json 8080"
 * then point the app at it with -Dvirtualpet.api.base_url=http://127.0.0.1:8080/api
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valmelio.virtualpet.utils.AppConfig
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class PetBackendStub(dataFile: File, port: Int = 0) {

    private class Session(val parentId: Long, val childId: Long?)

    private class Refusal(val code: Int, val msg: String) : Exception(msg)

    private val data = JsonParser().parse(dataFile.readText()).asJsonObject
    private val parents = data.getAsJsonArray("parents")
    private val children = data.getAsJsonArray("children")
    private val pets = data.getAsJsonArray("pets")
    private val tasks = data.getAsJsonArray("tasks")
    private val notifications = data.getAsJsonArray("notifications")
    private val sessions = HashMap<String, Session>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    init {
        pets.forEach { updateStatus(it.asJsonObject) }
        server.createContext("/api/index.php") { exchange -> handle(exchange) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        // A form POST (login, register, child login) carries the secrets in its body
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = "${exchange.requestURI.rawQuery ?: ""}&$form".split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val reply = JsonObject()
        try {
            val result = route(params, exchange.requestHeaders.getFirst("X-Token"))
            reply.addProperty("code", 200)
            reply.addProperty("msg", "success")
            reply.add("data", result)
        } catch (refusal: Refusal) {
            reply.addProperty("code", refusal.code)
            reply.addProperty("msg", refusal.msg)
            reply.add("data", null)
        }
        val body = Gson().toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun route(params: Map<String, String>, token: String?): JsonElement? {
        val route = "${params["module"]}/${params["action"]}"
        when (route) {
            "auth/login" -> return login(params["username"], params["password"])
            "auth/register" -> return register(params)
        }
        val session = sessions[token] ?: throw Refusal(401, "登录已过期，请重新登录")
        return when (route) {
            "auth/verify" -> JsonObject().apply { addProperty("parent_id", session.parentId) }
            "admin/children_list" -> select(children) { it.long("parent_id") == session.parentId }
            "auth/child_login" -> childLogin(params["child_id"]?.toLongOrNull(), params["parent_token"])
            "notification/list" -> notifications
            else -> childRoute(route, params, childOf(session))
        }
    }

    private fun childRoute(route: String, params: Map<String, String>, childId: Long): JsonElement {
        return when (route) {
            "task/child_list" -> select(tasks) {
                it.long("child_id") == childId &&
                    (params["status"] == null || it.string("status") == params["status"]) &&
                    (params["date"] == null || it.string("task_date") == params["date"])
            }
            "task/submit" -> submitTask(childId, params["task_id"]?.toLongOrNull())
            "pet/info" -> petOf(childId)
            "pet/adopt" -> adopt(childId, params["pet_type"] ?: AppConfig.PET_TYPE_DOG, params["pet_name"] ?: "")
            "pet/tap" -> JsonObject().apply { add("pet", petOf(childId)) }
            "pet/feed" -> feed(petOf(childId))
            "pet/revive" -> revive(petOf(childId))
            else -> throw Refusal(404, "接口不存在")
        }
    }

    private fun login(username: String?, password: String?): JsonObject {
        val parent = parents.map { it.asJsonObject }
            .firstOrNull { it.string("username") == username && it.string("password") == password }
            ?: throw Refusal(400, "用户名或密码错误")
        return JsonObject().apply {
            addProperty("token", newSession(Session(parent.long("id"), null)))
            add("user_info", userInfo(parent))
        }
    }

    private fun register(params: Map<String, String>): JsonObject {
        val username = params["username"].orEmpty()
        if (username.isEmpty() || params["password"].isNullOrEmpty()) throw Refusal(400, "用户名和密码不能为空")
        if (parents.any { it.asJsonObject.string("username") == username }) throw Refusal(400, "用户名已存在")
        val parent = JsonObject().apply {
            addProperty("id", nextId(parents))
            addProperty("username", username)
            addProperty("password", params["password"])
            addProperty("nickname", params["nickname"].orEmpty())
            addProperty("phone", params["phone"].orEmpty())
        }
        parents.add(parent)
        return userInfo(parent)
    }

    private fun childLogin(childId: Long?, parentToken: String?): JsonObject {
        val parentSession = sessions[parentToken] ?: throw Refusal(401, "登录已过期，请重新登录")
        val child = children.map { it.asJsonObject }
            .firstOrNull { it.long("id") == childId && it.long("parent_id") == parentSession.parentId }
            ?: throw Refusal(403, "没有找到这个孩子")
        return JsonObject().apply { addProperty("token", newSession(Session(parentSession.parentId, child.long("id")))) }
    }

    private fun submitTask(childId: Long, taskId: Long?): JsonObject {
        val task = tasks.map { it.asJsonObject }.firstOrNull { it.long("id") == taskId && it.long("child_id") == childId }
            ?: throw Refusal(404, "任务不存在")
        if (task.string("status") != "pending") throw Refusal(400, "该任务不能提交")
        task.addProperty("status", "submitted")
        return task
    }

    private fun adopt(childId: Long, petType: String, name: String): JsonObject {
        if (pets.any { it.asJsonObject.long("child_id") == childId }) throw Refusal(400, "已经领养过宠物了")
        val pet = JsonObject().apply {
            addProperty("id", nextId(pets))
            addProperty("child_id", childId)
            addProperty("pet_type", petType)
            addProperty("name", name)
            addProperty("hunger", AppConfig.HUNGER_MAX)
            addProperty("food", 0)
        }
        updateStatus(pet)
        pets.add(pet)
        return pet
    }

    private fun feed(pet: JsonObject): JsonObject {
        if (pet.string("status") == "starved") throw Refusal(400, "宠物已经饿坏了，请先复活")
        if (pet.long("food") < AppConfig.FEED_COST) throw Refusal(400, "宠粮不足，快去完成任务吧")
        pet.addProperty("food", pet.long("food") - AppConfig.FEED_COST)
        pet.addProperty("hunger", minOf(AppConfig.HUNGER_MAX.toLong(), pet.long("hunger") + AppConfig.FEED_AMOUNT))
        updateStatus(pet)
        return pet
    }

    private fun revive(pet: JsonObject): JsonObject {
        if (pet.string("status") != "starved") throw Refusal(400, "宠物不需要复活")
        if (pet.long("food") < AppConfig.REVIVE_COST) throw Refusal(400, "宠粮不足，复活需要${AppConfig.REVIVE_COST}宠粮")
        pet.addProperty("food", pet.long("food") - AppConfig.REVIVE_COST)
        pet.addProperty("hunger", AppConfig.HUNGER_MAX)
        pet.addProperty("status", "revived")
        return pet
    }

    /** The status follows hunger: starved at HUNGER_MIN, hungry at 30 or less, normal above. */
    private fun updateStatus(pet: JsonObject) {
        val hunger = pet.long("hunger")
        pet.addProperty("status", when {
            hunger <= AppConfig.HUNGER_MIN -> "starved"
            hunger <= 30 -> "hungry"
            else -> "normal"
        })
    }

    private fun childOf(session: Session) = session.childId ?: throw Refusal(403, "请先选择孩子")

    private fun petOf(childId: Long) = pets.map { it.asJsonObject }.firstOrNull { it.long("child_id") == childId }
        ?: throw Refusal(404, "还没有宠物")

    private fun userInfo(parent: JsonObject) = JsonObject().apply {
        listOf("id", "username", "nickname").forEach { add(it, parent.get(it)) }
    }

    private fun newSession(session: Session) = UUID.randomUUID().toString().also { sessions[it] = session }

    private fun select(array: JsonArray, test: (JsonObject) -> Boolean) =
        JsonArray().apply { array.map { it.asJsonObject }.filter(test).forEach { add(it) } }

    private fun nextId(array: JsonArray) = (array.maxOfOrNull { it.asJsonObject.long("id") } ?: 0L) + 1

    private fun JsonObject.long(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun JsonObject.string(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
}

fun main(args: Array<String>) {
    val stub = PetBackendStub(File(args.getOrElse(0) { "stubs/data.json" }), args.getOrElse(1) { "8080" }.toInt())
    stub.start()
    println("Backend stand-in on http://127.0.0.1:${stub.port}/api/index.php")
    Thread.currentThread().join()
}
