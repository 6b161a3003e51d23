// Stand-in for the app's video backend (not available): a small HTTP server that does the
// bookkeeping for real. Accounts log in with their password; every profile has credits (a trial
// allowance until it logs in to an account); a generation spends one credit and makes a task
// whose status advances with each poll; the finished task's video is the placeholder clip.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(
    port: Int = 0,
    /** The video every finished task hands out; without it, tasks fail. */
    private val clip: File? = File("stubs/backend/clip.mp4"),
    /** Credits a new profile gets before it logs in to an account. */
    private val trialCredits: Int = 3,
) {
    class Account(val password: String, val credits: Credits)

    class Credits(var limit: Int, var used: Int = 0, val trial: Boolean = false) {
        val remaining get() = limit - used
    }

    class Task(val profileId: String, var polls: Int = 0)

    val accounts = ConcurrentHashMap<String, Account>()
    val profiles = ConcurrentHashMap<String, Credits>()
    val tasks = ConcurrentHashMap<String, Task>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val url get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
    }

    fun addAccount(email: String, password: String, credits: Int) {
        accounts[email] = Account(password, Credits(credits))
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (path.startsWith("video/") && path.endsWith(".mp4")) {
            val bytes = clip?.takeIf { tasks.containsKey(path.removePrefix("video/").removeSuffix(".mp4")) }?.readBytes()
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "video/mp4")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            return
        }
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) {
            return reply(exchange, 401, "Missing API token")
        }
        when ("${exchange.requestMethod} $path") {
            "GET auth" -> auth(exchange, query)
            "GET credits" -> {
                val credits = query["profile_id"]?.let { profile(it) } ?: return reply(exchange, 400, "profile_id is required")
                reply(exchange, 200, "OK", creditsData(credits))
            }
            "POST video/generate" -> generate(exchange, query)
            "GET video/status" -> status(exchange, query)
            else -> reply(exchange, 404, "Not found")
        }
    }

    private fun auth(exchange: HttpExchange, query: Map<String, String>) {
        val profileId = query["profile_id"] ?: return reply(exchange, 400, "profile_id is required")
        val account = accounts[query["usr"]]
        if (account == null || account.password != query["pwd"]) {
            return reply(exchange, 401, "Wrong e-mail or password")
        }
        // The profile now counts the account's credits.
        profiles[profileId] = account.credits
        reply(exchange, 200, "OK", creditsData(account.credits))
    }

    private fun generate(exchange: HttpExchange, query: Map<String, String>) {
        val credits = query["profile_id"]?.let { profile(it) } ?: return reply(exchange, 400, "profile_id is required")
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val prompts = body?.getAsJsonArray("prompts")
        if (prompts == null || prompts.isEmpty || body.get("model_name") == null || body.get("width") == null || body.get("height") == null) {
            return reply(exchange, 400, "prompts, model_name, width and height are required")
        }
        val taskId = synchronized(credits) {
            if (credits.remaining <= 0) return reply(exchange, 402, "No credits left")
            credits.used++
            UUID.randomUUID().toString().also { tasks[it] = Task(query.getValue("profile_id")) }
        }
        reply(exchange, 200, "OK", creditsData(credits).apply { addProperty("taskId", taskId) })
    }

    /** The first poll finds the task processing; the next finds it done, or failed without a clip. */
    private fun status(exchange: HttpExchange, query: Map<String, String>) {
        val task = tasks[query["task_id"]] ?: return reply(exchange, 404, "No such task")
        val polls = synchronized(task) { ++task.polls }
        val data = JsonObject()
        when {
            polls < 2 -> {
                data.addProperty("step", "TASK_STATUS_PROCESSING")
                data.addProperty("step_progress", 50)
            }
            clip?.exists() == true -> {
                data.addProperty("step", "TASK_STATUS_SUCCEED")
                data.addProperty("step_progress", 100)
                data.addProperty("video_url", "${url}video/${query["task_id"]}.mp4")
            }
            else -> data.addProperty("step", "TASK_STATUS_FAILED")
        }
        reply(exchange, 200, "OK", data)
    }

    private fun profile(profileId: String) = profiles.getOrPut(profileId) { Credits(trialCredits, trial = true) }

    private fun creditsData(credits: Credits) = JsonObject().apply {
        addProperty("creditLimit", credits.limit.toString())
        addProperty("creditsUsed", credits.used.toString())
        addProperty("creditsRemaining", credits.remaining)
        addProperty("isTrial", credits.trial)
        addProperty("isSandbox", false)
        addProperty("isSubscriptionActive", false)
    }

    private fun reply(exchange: HttpExchange, code: Int, message: String, data: JsonObject? = null) {
        val body = JsonObject().apply {
            addProperty("status", code)
            addProperty("status_message", message)
            if (data != null) add("data", data)
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/**
 * Starts the stand-in on the port of the app's api_base_url (8765), with one account:
 * arguments `[port] [email] [password] [credits]`.
 */
fun main(args: Array<String>) {
    val server = BackendServer(args.getOrNull(0)?.toInt() ?: 8765)
    server.addAccount(args.getOrNull(1) ?: "demo@vendor.example", args.getOrNull(2) ?: "demo", args.getOrNull(3)?.toInt() ?: 20)
    server.start()
    println("Backend stand-in listening on ${server.url}")
}
