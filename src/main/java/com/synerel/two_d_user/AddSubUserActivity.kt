/*
 * Provides a form screen for adding or editing a sub-user that belongs to a parent user id passed
 * in the intent. Without an "id" extra it runs in add mode and fetches a suggested next id from
 * the server; with one it runs in edit mode, filled from the intent extras. Saving first checks a
 * stored active flag, then validates the name and commission. It then POSTs form data to the add
 * or update script. Network work runs on a single background thread, and every view change is
 * posted back to the main looper through a Handler.
 */
package com.synerel.two_d_user

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import org.json.JSONObject

class AddSubUserActivity : AppCompatActivity() {

    private lateinit var etUsername: TextInputEditText
    private lateinit var etCommission: TextInputEditText
    private lateinit var btnSave: FloatingActionButton
    private lateinit var btnBack: ImageView
    private lateinit var tvNextId: TextView

    // States
    private var parentUserId: Int = 0
    /**
     * Set once in onCreate. It chooses the update script and whether id or parent_user_id is sent.
     */
    private var isEditMode: Boolean = false
    /**
     * Stays -1 until edit mode reads it, and is sent as id in the update POST.
     */
    private var editId: Int = -1
    private var toolbarTitle: TextView? = null

    // Main PHP BASE_URL
    private val BASE_URL = System.getProperty("backend.url", "https://sub-users.example/backend/")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sub_user)

        // 1. UI Initialization
        etUsername = findViewById(R.id.etUsername)
        etCommission = findViewById(R.id.etCommission)
        btnSave = findViewById(R.id.btnSave)
        btnBack = findViewById(R.id.btnBack)
        tvNextId = findViewById(R.id.tvNextId)

        // 2. Intent Data Handling (Parent UID ရယူရန်)
        parentUserId = intent.getIntExtra("parent_user_id", 0)

        // 0 is both the default for a missing extra and a rejected value. The return is needed
        // because finish() only schedules closing, so the rest of onCreate would otherwise still
        // run.
        if (parentUserId == 0) {
            Toast.makeText(this, "Parent user ID not found", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 3. Check if Edit Mode
        if (intent.hasExtra("id")) {
            isEditMode = true
            editId = intent.getIntExtra("id", -1)

            // Falls back to editId when display_id is absent, so editId 42 with no display_id
            // shows "42".
            val displayId = intent.getIntExtra("display_id", editId)
            tvNextId.text = displayId.toString()

            val username = intent.getStringExtra("username") ?: ""
            etUsername.setText(username)

            val commission = intent.getIntExtra("commission_rate", 0)
            etCommission.setText(commission.toString())
        } else {
            // Add Mode: Next ID ကို Server ဆွဲယူမည်။
            fetchNextId()
        }

        // 4. Listeners
        btnBack.setOnClickListener { finish() }

        btnSave.setOnClickListener {
            val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            // A missing preference counts as active, so only a stored false blocks saving.
            val isActive = prefs.getBoolean("USER_ACCOUNT_IS_ACTIVE", true)

            if (!isActive) {
                Toast.makeText(this, "သင့်အကောင့်ကို ယာယီပိတ်ထားပါသည်", Toast.LENGTH_SHORT).show()
            } else {
                saveSubUser()
            }
        }
    }

    /**
     * On HTTP 200 with status "success", the label shows next_id. Unparsable JSON or any exception
     * shows "1" instead. A non-200 code or another status leaves the label unchanged.
     */
    private fun fetchNextId() {
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        executor.execute {
            try {
                // PHP: get_next_sub_user_id.php?parent_user_id=xx
                val url = URL("${BASE_URL}get_next_sub_user_id.php?parent_user_id=$parentUserId")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 5000

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    handler.post {
                        try {
                            val jsonObject = JSONObject(response)
                            if (jsonObject.getString("status") == "success") {
                                val nextId = jsonObject.getInt("next_id")
                                tvNextId.text = nextId.toString()
                            }
                        } catch (e: Exception) {
                            tvNextId.text = "1"
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handler.post { tvNextId.text = "1" }
            }
        }
        // shutdown() lets the already queued task finish, then ends the thread, and accepts no new
        // tasks.
        executor.shutdown()
    }

    /**
     * Validation stops at the first failure with a toast, in this order: empty name, empty
     * commission, then a commission that is not a whole number from 0 to 100.
     */
    private fun saveSubUser() {
        val username = etUsername.text.toString().trim()
        val commissionStr = etCommission.text.toString().trim()

        if (username.isEmpty()) {
            Toast.makeText(this, "အမည်ထည့်ပေးပါ", Toast.LENGTH_SHORT).show()
            return
        }

        if (commissionStr.isEmpty()) {
            Toast.makeText(this, "ကော်မရှင် % ထည့်ပေးပါ", Toast.LENGTH_SHORT).show()
            return
        }

        // Returns null for text such as "12.5" or "abc", which the next check then rejects.
        val commissionRate = commissionStr.toIntOrNull()

        // The bounds are inclusive, so 0 and 100 pass and 101 fails.
        if (commissionRate == null || commissionRate < 0 || commissionRate > 100) {
            Toast.makeText(this, "ကော်မရှင် 0-100 အတွင်း ဖြစ်ရမည်", Toast.LENGTH_SHORT).show()
            return
        }

        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        // PHP Script Selection
        val targetPhp = if (isEditMode) "update_sub_user.php" else "add_sub_user.php"

        executor.execute {
            try {
                val url = URL("$BASE_URL$targetPhp")
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = 5000
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                // Parameters
                var postData = "username=${URLEncoder.encode(username, "UTF-8")}&commission_rate=$commissionRate"

                // Edit mode identifies the row by id. Add mode sends parent_user_id so the new
                // sub-user is attached to that parent.
                if (isEditMode) {
                    postData += "&id=$editId"
                } else {
                    postData += "&parent_user_id=$parentUserId"
                }

                val writer = OutputStreamWriter(conn.outputStream)
                writer.write(postData)
                writer.flush()
                writer.close()

                // Reading the response code sends the request and waits for the server's status.
                val responseCode = conn.responseCode

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val response = conn.inputStream.bufferedReader().use { it.readText() }

                    handler.post {
                        handleResponse(response)
                    }
                } else {
                    // Any non-200 status only shows its code, and the form stays open.
                    handler.post {
                        Toast.makeText(this@AddSubUserActivity, "Server Error: $responseCode", Toast.LENGTH_SHORT).show()
                    }
                }

            } catch (e: Exception) {
                // Covers connection failures and timeouts, and the exception message is shown to
                // the user.
                e.printStackTrace()
                handler.post {
                    Toast.makeText(this@AddSubUserActivity, "Network Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
        executor.shutdown()
    }

    /**
     * Runs on the main thread. Success requires a status of exactly "success". Otherwise it shows
     * the server's message field, or "Error" if that field is absent. A body that is not valid
     * JSON shows "Invalid Response".
     */
    private fun handleResponse(jsonString: String) {
        try {
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has("status") && jsonObject.getString("status") == "success") {
                Toast.makeText(this, "သိမ်းဆည်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                // Closing after a successful save returns the user to the screen that opened this
                // one.
                finish()
            } else {
                val msg = if (jsonObject.has("message")) jsonObject.getString("message") else "Error"
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Invalid Response", Toast.LENGTH_SHORT).show()
        }
    }
}
