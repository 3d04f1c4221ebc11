// Stand-in for the app's PHP backend, which can't be had here. It serves the six calls the app makes
// (get_times, get_next_sub_user_id, add_sub_user, update_sub_user, get_account_summary, get_my_account)
// under /backend/ on a loopback port, from a JSON data file (stubs/backend-data.json or a caller's own);
// the changes it is sent are kept in memory only. Point the app at it with -Dbackend.url=<url>.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class BackendStub(dataFile: File, port: Int = 0) {
    private val data = JSONObject(dataFile.readText())
    private val times = data.getJSONArray("sales_times")
    val users: JSONArray = data.getJSONArray("users")
    private val sales = data.getJSONArray("sales")
    private val results = data.getJSONArray("results")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base URL to give the app as backend.url. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/backend/"

    fun start() = apply {
        server.createContext("/backend/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val p = params(exchange.requestURI.rawQuery) + params(exchange.requestBody.bufferedReader().readText())
        val json = when (exchange.requestURI.path.substringAfterLast('/')) {
            "get_times.php" -> success().put("data", times)
            "get_next_sub_user_id.php" -> success().put("next_id", subUsers(p["parent_user_id"]).size + 1)
            "add_sub_user.php" -> saveUser(p, null)
            "update_sub_user.php" -> saveUser(p, p["id"])
            "get_account_summary.php" -> success().put("data", accountSummary(p["user_id"], p["session_id"], p["date"]))
            "get_my_account.php" -> success().put("days", myAccount(p["user_id"], p["week_start"]!!, p["week_end"]!!))
            else -> null
        }
        val body = (json ?: error("No such call")).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (json == null) 404 else 200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun saveUser(p: Map<String, String>, id: String?): JSONObject {
        val name = p["username"].orEmpty().trim()
        val rate = p["commission_rate"]?.toIntOrNull()
        val user = id?.let { users.objects().find { u -> u.optString("id") == it } }
        val parent = user?.optString("parent_user_id") ?: p["parent_user_id"]
        val message = when {
            id != null && user == null -> "No sub-user with id $id"
            name.isEmpty() -> "Name is required"
            rate == null || rate !in 0..100 -> "Commission rate must be 0-100"
            subUsers(parent).any { it !== user && it.getString("username") == name } -> "Name $name is already used"
            else -> null
        }
        if (message != null) return error(message)
        val saved = user ?: JSONObject().put("id", (users.objects().maxOfOrNull { it.getInt("id") } ?: 0) + 1)
            .put("parent_user_id", parent?.toIntOrNull()).also { users.put(it) }
        saved.put("username", name).put("commission_rate", rate)
        return success()
    }

    private fun accountSummary(userId: String?, sessionId: String?, date: String?): JSONArray {
        val ratio = times.objects().find { it.getString("id") == sessionId }?.getInt("ratio") ?: 0
        val winning = results.objects()
            .find { it.optString("session_id") == sessionId && it.getString("date") == date }?.getString("number") ?: ""
        return JSONArray(subUsers(userId).mapNotNull { user ->
            val sold = sales.objects().filter {
                it.optString("user_id") == user.optString("id") && it.optString("session_id") == sessionId && it.getString("date") == date
            }
            if (sold.isEmpty()) return@mapNotNull null
            val total = sold.sumOf { it.getInt("amount") }
            val rate = user.getInt("commission_rate")
            val commission = total * rate / 100
            val winningAmount = sold.filter { it.getString("number") == winning }.sumOf { it.getInt("amount") }
            JSONObject().put("name", user.getString("username")).put("total_amount", total)
                .put("commission_rate", rate).put("commission_amount", commission).put("after_commission", total - commission)
                .put("winning_number", winning).put("winning_amount", winningAmount).put("winning_payout", winningAmount * ratio)
        })
    }

    private fun myAccount(userId: String?, weekStart: String, weekEnd: String): JSONArray {
        val ids = subUsers(userId).map { it.optString("id") }
        val sold = sales.objects().filter { it.optString("user_id") in ids }
        val days = JSONArray()
        val end = LocalDate.parse(weekEnd)
        for (date in generateSequence(LocalDate.parse(weekStart)) { it.plusDays(1) }.takeWhile { it <= end }) {
            val sessions = times.objects().mapNotNull { time ->
                val inSession = sold.filter { it.getString("date") == date.toString() && it.optString("session_id") == time.getString("id") }
                if (inSession.isEmpty()) return@mapNotNull null
                val amount = inSession.sumOf { it.getInt("amount") }
                JSONObject().put("session_name", time.getString("time")).put("sales", amount)
                    .put("commission", (amount * time.getDouble("commission") / 100).toInt())
            }
            if (sessions.isNotEmpty()) days.put(JSONObject().put("day", date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH))
                .put("date", date.toString()).put("sessions", JSONArray(sessions)))
        }
        return days
    }

    private fun subUsers(parentId: String?) = users.objects().filter { it.optString("parent_user_id") == parentId }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun success() = JSONObject().put("status", "success")

    private fun error(message: String) = JSONObject().put("status", "error").put("message", message)

    private fun params(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}

/** Runs the stand-in alone: args are the data file (default stubs/backend-data.json) and the port (default 8080). */
fun main(args: Array<String>) {
    val stub = BackendStub(File(args.getOrElse(0) { "stubs/backend-data.json" }), args.getOrElse(1) { "8080" }.toInt()).start()
    println("Backend stand-in at ${stub.url}")
}
