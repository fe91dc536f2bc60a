/*
 * Base class for screens built on a view binding. onCreate inflates the binding, resolves the
 * title, wires the toolbar, reads the process type from the launching intent, sets up analytics,
 * and then runs the subclass setup hooks in a fixed order. Activities started through this class
 * go through a single result launcher. The launcher passes back the stored requestCode to
 * activityResult, which reloads data on RESULT_OK. While the screen is resumed, a connectivity
 * receiver is observed, and a reported connection can also trigger reloadData.
 */
package com.calsatec.mobile.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.ConnectivityChangeReceiver
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.views.CMLoadingView
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Objects
import androidx.appcompat.app.AppCompatActivity

/**
 * B is the subclass's binding type; bindingFactory is called once in onCreate with layoutInflater,
 * and its result becomes viewBinding and the content view.
 */
abstract class BaseActivity<B : ViewBinding>(val bindingFactory: (LayoutInflater) -> B) : AppCompatActivity(),
    View.OnClickListener {
    private var toolbar: Toolbar? = null

    var tvTitle: TextView? = null
        private set

    var btnBack: ImageButton? = null
        private set

    /**
     * Mirrors the last value passed to showLoading.
     */
    var isLoading = false

    /**
     * The setter updates tvTitle only if it already exists; before initToolBar runs, tvTitle is
     * null, so initToolBar applies the stored key itself.
     */
    open var titleKey = 0
        set(value) {
            field = value
            tvTitle?.setTextKey(value)
        }

    /**
     * Set by startActivity(intent, requestCode) and handed unchanged to activityResult when that
     * launch returns; startActivity(Class) leaves the previous value in place.
     */
    var requestCode = 0

    var processType: SetupProcessType = SetupProcessType.None

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * While true, onBackPressed ignores the system back action.
     */
    var isPaymentProcessing = false


    companion object {
        const val EXTRA_PRODUCT_REGISTRATION =
            "com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION"
        const val EXTRA_ENVELOPE = "com.calsatec.mobile.extras.EXTRA_ENVELOPE"
        const val EXTRA_PROCESS_TYPE = "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"
        const val EXTRA_REQUEST_TYPE = "com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE"
        const val EXTRA_USER_ADDRESS = "com.calsatec.mobile.extras.EXTRA_USER_ADDRESS"
    }

    private var isReloaded = false
    private lateinit var connectivityChangeReceiver: ConnectivityChangeReceiver

    lateinit var viewBinding: B


    /**
     * Registered as a property initializer so it exists before the activity is created, which
     * registerForActivityResult requires.
     */
    var startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            activityResult(requestCode, result.resultCode, result.data)
        }

    fun gotoMailBox(showFinishDialog: Boolean = false) {
        val newIntent: Intent
        // The target is chosen by comparing the Verification entry's value with a fixed string: a
        // match opens a module activity by class name, otherwise it opens MailboxActivity with the
        // finish-dialog flag.
        if (ClevverAppType.Verification.value == "CalsaTec") {
            newIntent = Intent()
            newIntent.setModuleClass("verification.ListVerificationCasesActivity")
        } else {
            newIntent = Intent(this, MailboxActivity::class.java)
            newIntent.putExtra("com.calsatec.mobile.extras.EXTRA_SHOW_FINISH_DIALOG", showFinishDialog)
        }
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the new screen becomes
        // its root; this activity is then finished as well.
        newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Launches through the result launcher with requestCode 0.
        startActivity(newIntent, 0)
        finish()
    }

    private fun initToolBar() {
        toolbar = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            // The built-in title is turned off so that only the toolbarTitle view shows text.
            Objects.requireNonNull(supportActionBar)!!.setDisplayShowTitleEnabled(false)
            tvTitle = this.toolbar!!.findViewById(R.id.toolbarTitle)
            if (tvTitle != null) {
                tvTitle!!.setTextKey(titleKey)
            }
            btnBack = this.toolbar!!.findViewById(R.id.backButton)
            btnBack?.setOnClickListener { finish() }

            // When an enterprise colour set is loaded, the back icon and title take its navigation
            // bar title colour; otherwise they keep the layout's colours.
            if (CMUserUtils.enterpriseColor != null) {
                if (btnBack != null) {
                    btnBack!!.setColorFilter(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_TITLE.getHexColor())
                }

                if (tvTitle != null) {
                    tvTitle!!.setTextColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_TITLE.getHexColor())
                }
            }
        }
    }

    fun recordRegisterActivity(key: String, bundle: Bundle? = null) {
        firebaseAnalytics.logEvent(key, bundle)
    }

    /**
     * The default ignores requestCode and reloads on any RESULT_OK; subclasses override it to tell
     * launches apart.
     */
    open fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == RESULT_OK) {
                reloadData()
            }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Lets this activity load code and resources from feature splits installed after the app
        // started.
        SplitCompat.installActivity(this)
    }

    override fun onBackPressed() {
        if (isPaymentProcessing) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = bindingFactory(layoutInflater)
        setContentView(viewBinding.root)
        // A titleKey already set by a subclass wins; otherwise the setTitleAppbar chain is asked,
        // and a result of 0 leaves the title key unset.
        if (titleKey == 0) titleKey = setTitleAppbar()
        initToolBar()
        readProcessType()
        // Set before the screens' own setup. Calling recordRegisterActivity before this throws,
        // because the field is lateinit.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        initData()
        setupScreen()
        initView()
        initViews()
        setupViews()
        setupView()
    }

    // The screens set themselves up under these names, each run once from onCreate.
    open fun initData() {}
    open fun setupScreen() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupView() {}

    // The screens name their title through any one of these; the first that gives one is used.
    open fun screenTitleKey(): Int = 0
    open fun titleResId(): Int = screenTitleKey()
    open fun getTitleRes(): Int = titleResId()
    open fun getTitleResource(): Int = getTitleRes()
    open fun getTitleResId(): Int = getTitleResource()
    open fun setTitleAppbar(): Int = getTitleResId()

    open fun changeTitle(titleKey: Int) {
        this.titleKey = titleKey
    }

    private val loadingView by lazy { CMLoadingView(this) }

    fun showLoading(show: Boolean) {
        isLoading = show
        if (show) loadingView.show() else loadingView.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // onResume always runs before onPause, so the receiver is initialized here; it is removed
        // now because onResume builds a new one each time.
        connectivityChangeReceiver.removeObserver(networkObserver)
    }

    // Reloads data only the first time a connection is reported.
    private val networkObserver = Observer<Boolean> { isConnected ->
        if (isConnected && isReloaded.not()) {
            isReloaded = true
            reloadData()
        }
    }

    override fun onResume() {
        super.onResume()
        connectivityChangeReceiver = ConnectivityChangeReceiver(this)
        connectivityChangeReceiver.observe(this, networkObserver)
    }

    open fun readProcessType() {
        // A missing extra, missing extras or a value of another type all fall back to None through
        // the safe cast.
        processType = this.intent?.extras?.getSerializable(EXTRA_PROCESS_TYPE) as? SetupProcessType ?: SetupProcessType.None
    }

    open fun reloadData(){
        DebugLog.i("Reload data")
    }

    fun setStateFragment(frag: Fragment, status: Boolean) {
        val trans = supportFragmentManager.beginTransaction()
        trans.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        if (status) {
            trans.show(frag)
        } else {
            // Hiding is skipped for a fragment that is already hidden; showing is always added to
            // the transaction.
            if (!frag.isHidden) {
                trans.hide(frag)
            }
        }

        // commit schedules the transaction asynchronously, so the visibility change is not applied
        // yet when this method returns.
        trans.commit()
    }

    fun hideSoftKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    fun showSoftKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun startActivity(activity: Class<*>) {
        // Does not touch requestCode, so activityResult receives whatever the last
        // startActivity(intent, requestCode) stored.
        startForResult.launch(Intent(this, activity))
    }

    fun startConfirmProduct(processType: SetupProcessType) {
        val intent = Intent(this, ConfirmationProductsActivity::class.java)
        intent.putExtra(EXTRA_PROCESS_TYPE, processType)
        // Goes through startActivity(intent, 0), so the result arrives in activityResult with
        // requestCode 0.
        startActivity(intent, 0)
    }

    open fun showAndHideMenu(){

    }

    fun startActivity(intent: Intent, requestCode: Int) {
        this.requestCode = requestCode
        startForResult.launch(intent)
    }
}
