/*
 * A singleton links a chat presenter, through the ChatView interface, to the Salesforce chat SDK,
 * and holds the shared state both sides use. startChat builds a ChatConfiguration from the visitor
 * info in chatModel and checks agent availability. The result is stored in chatModel, and the
 * presenter is asked to refresh. When the user confirms the share-details dialog,
 * onChatDialogConfirmed builds the chat UI from that configuration and creates a client.
 * onChatClientCreated then attaches listeners and starts the session in the attached activity. So
 * setActivity and startChat must run before the dialog is confirmed, and session info must arrive
 * before launchSurvey can build its URL.
 */
package com.elrifen.ezreceipts.a_framework.salesforce

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.activity.a
import androidx.activity.c
import androidx.activity.d
import androidx.lifecycle.MutableLiveData
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.AgentInformation
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatFooterMenu
import com.salesforce.android.chat.core.model.ChatMessage
import com.salesforce.android.chat.core.model.ChatSessionInfo
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.core.model.ChatWindowButtonMenu
import com.salesforce.android.chat.core.model.ChatWindowMenu
import com.salesforce.android.chat.ui.ChatEventListener
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIClient
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.chat.ui.PreChatUIListener
import com.salesforce.android.chat.ui.model.PreChatPickListField
import com.salesforce.android.service.common.utilities.control.Async
import com.salesforce.android.service.common.utilities.logging.ServiceLogging
import com.elrifen.b_adapter.presenter.chat.ChatView
import com.elrifen.b_adapter.presenter.chat.ChatSessionStore
import com.elrifen.b_adapter.presenter.chat.SalesForceChatPresenter
import com.elrifen.d_entity.bean.ChatDataPair
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.LifecycleAwareComponent
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import com.elrifen.ezreceipts.a_framework.ui.salesforce.SalesForceSurveyHostActivity
import com.elrifen.framework.android.logger.LoggerFactory
import app.logging.Logger2 as Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only one instance exists, built from the Application. It therefore outlives any single activity,
 * and each activity is attached through setActivity and released in onDetach.
 */
@Singleton
class SalesForceChatComponent @Inject constructor(application: Application) : LifecycleAwareComponent(),
    ChatView {
    /**
     * This is the Application context, used for string lookups and for creating the chat client,
     * so it stays valid while no activity is attached.
     */
    private var context: Context = application
    /**
     * Dialogs, the survey launch and startChatSession all read this field, so they need an
     * activity to have been attached and not yet detached.
     */
    private var activity: Activity? = null

    /**
     * The presenter reaches this same store through getChatModel. It holds the visitor info, the
     * session id and the agent availability flag.
     */
    private val chatModel = ChatSessionStore()

    /**
     * This value is set false when the start-chat dialog opens and on detach, and is set to the
     * stored availability by refreshAvailability.
     */
    private val chatOpenState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This value is set true when the account dialog is dismissed and reset to false on detach.
     */
    private val dialogDismissedState: MutableLiveData<Boolean> = MutableLiveData()

    @Inject
    lateinit var salesForceChatPresenter: SalesForceChatPresenter

    @Inject
    lateinit var dialogCreator: DialogCreator

    /**
     * This field is set when the SDK hands back a new client and cleared by endChat.
     */
    private var chatClient: ChatUIClient? = null
    /**
     * startChat builds this configuration, and onChatDialogConfirmed reads it, so startChat has to
     * run first.
     */
    private var chatConfiguration: ChatConfiguration? = null
    /**
     * endChat sets this flag true, and the session-ended listener then skips onChatEnded and
     * endChatSession. Each newly created client resets it to false.
     */
    private var chatActive = false

    companion object {
        private val logger: Logger = LoggerFactory.getInstance().getLogger(SalesForceChatComponent::class.java)
    }

    init {
        ServiceLogging.setLogLevel(6)
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun getChatOpenState(): MutableLiveData<Boolean> {
        return chatOpenState
    }

    fun getChatClient(): ChatUIClient? {
        return chatClient
    }

    fun getDialogDismissedState(): MutableLiveData<Boolean> {
        return dialogDismissedState
    }

    fun setChatClient(client: ChatUIClient?) {
        chatClient = client
    }

    fun onSessionPaused() {
        salesForceChatPresenter.onSessionPaused()
    }

    /**
     * This does nothing when no client exists. The flag is set before the session is ended, so the
     * session-ended callback finds it set whenever that callback runs.
     */
    fun endChat() {
        chatClient?.let {
            chatActive = true
            it.endChatSession()
            chatClient = null
        }
    }

    /**
     * This builds seven ChatUserData values: six take their values from the visitor info and one
     * takes a fixed value. It also builds two entities: a contact entity that creates a record
     * from six of those values, and a case entity that looks one up by exact match on the
     * first-name value. It returns the entities and the user data as a pair.
     */
    private fun buildChatPayload(): ChatDataPair<List<ChatEntity>, List<ChatUserData>> {
        val chatEntities: MutableList<ChatEntity> = ArrayList()
        val chatUserData: MutableList<ChatUserData> = ArrayList()
        val firstName = ChatUserData(a.b("", 238))
        firstName.value = chatModel.getVisitorInfo().firstName
        val lastName = ChatUserData(a.b("", -56))
        lastName.value = chatModel.getVisitorInfo().lastName
        val email = ChatUserData(a.b("", 98))
        email.value = chatModel.getVisitorInfo().email
        val phone = ChatUserData(a.b("", 368))
        phone.value = chatModel.getVisitorInfo().phone
        val account = ChatUserData(a.b("", -18))
        account.value = chatModel.getVisitorInfo().account
        val policy = ChatUserData(a.b("", 4))
        policy.value = chatModel.getVisitorInfo().policy
        // Unlike the other six values, this one is not read from the visitor info.
        val topic = ChatUserData(a.b("", 64))
        topic.value = a.b("", 931)
        chatUserData.add(firstName)
        chatUserData.add(lastName)
        chatUserData.add(email)
        chatUserData.add(phone)
        chatUserData.add(account)
        chatUserData.add(policy)
        chatUserData.add(topic)
        // Every field here has doCreate true, doFind false and a non-exact match, so the values
        // fill a newly created record rather than locating an existing one. showOnCreate is also
        // true.
        val chatEntityContact: ChatEntity = ChatEntity
            .Builder()
            .linkToTranscriptField(a.b("", 1221))
            .showOnCreate(true)
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", 270), lastName)
            )
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", 176), email)
            )
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", 38), phone)
            )
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", 65), account)
            )
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", -6), policy)
            )
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doCreate(true)
                    .doFind(false)
                    .isExactMatch(false)
                    .build(a.b("", -14), topic)
            )
            .build(a.b("", 6))
        // This entity only finds a record, with doFind and exact match on and doCreate off, keyed
        // on the first-name value. It is linked to the contact entity built above.
        val chatEntityCase = ChatEntity.Builder()
            .linkToTranscriptField(a.b("", 4))
            .linkToAnotherSalesforceObject(chatEntityContact, a.b("", 183))
            .addChatEntityField(
                ChatEntityField.Builder()
                    .doFind(true)
                    .isExactMatch(true)
                    .doCreate(false)
                    .build(a.b("", 132), firstName)
            )
            .build(a.b("", 65))
        // The case entity is listed ahead of the contact entity it links to.
        chatEntities.add(chatEntityCase)
        chatEntities.add(chatEntityContact)
        return ChatDataPair(chatEntities, chatUserData)
    }

    /**
     * This builds one required picklist that is shown to the agent. Each of its five options uses
     * the same string resource for label and value. The list is mutable so that startChat can
     * append the visitor data after it.
     */
    private fun buildPreChatFields(): MutableList<ChatUserData> {
        val list = ArrayList<ChatUserData>()

        val pickListField = PreChatPickListField.Builder()
            .required(true)
            .displayedToAgent(true)
            .mapToChatTranscriptFieldName(d.b(35, ""))
            .addOption(
                PreChatPickListField.Option(
                    context.getString(R.string.flexible_spending_account_fsa),
                    context.getString(R.string.flexible_spending_account_fsa)
                )
            )
            .addOption(
                PreChatPickListField.Option(
                    context.getString(R.string.health_reimbursement_account_hra),
                    context.getString(R.string.health_reimbursement_account_hra)
                )
            )
            .addOption(
                PreChatPickListField.Option(
                    context.getString(R.string.commuter_benefits),
                    context.getString(R.string.commuter_benefits)
                )
            )
            .addOption(
                PreChatPickListField.Option(
                    context.getString(R.string.health_savings_account_hsa),
                    context.getString(R.string.health_savings_account_hsa)
                )
            )
            .addOption(
                PreChatPickListField.Option(
                    context.getString(R.string.wellness_gym),
                    context.getString(R.string.wellness_gym)
                )
            )
            .build(context.getString(R.string.chat_topic), context.getString(R.string.chat_topic))
        list.add(pickListField)
        return list
    }

    /**
     * This stores the client on the component and adds the pre-chat, session-info and
     * session-state listeners before the session is started. Finally it resets chatActive and
     * starts the session in the attached activity.
     */
    private fun onChatClientCreated(
        component: SalesForceChatComponent,
        async: Async<*>?,
        client: ChatUIClient
    ) {
        component.setChatClient(client)

        client.addPreChatUIListener(object : PreChatUIListener {
            override fun onPreChatCancelled() {
                logger.info(a.b("", 6))
            }

            override fun onPreChatSubmitted() {
                logger.info(c.b("", 178))
            }
        })

        client.addSessionInfoListener { info: ChatSessionInfo ->
            onSessionInfoReceived(component, info)
        }

        client.addSessionStateListener(object : SessionStateListener {
            override fun onSessionEnded(reason: ChatEndReason) {
                // NoAgentsAvailable goes to the presenter. A session ended by the client or agent
                // is handled only while chatActive is false. For example, after endChat sets the
                // flag, an EndedByClient event only logs. Any other reason is just logged.
                when (reason) {
                    ChatEndReason.NoAgentsAvailable -> component.salesForceChatPresenter.showNoAgents()
                    ChatEndReason.EndedByClient, ChatEndReason.EndedByAgent ->
                        if (!isChatActive(component)) {
                            component.salesForceChatPresenter.onChatEnded()
                            client.endChatSession()
                        }

                    else -> {
                    }
                }

                logger.info(a.b("", 81) + reason.name)
            }

            override fun onSessionStateChange(state: ChatSessionState) {
                logger.info(a.b("", 705) + state.name)
            }
        })

        // This resets the flag for the new client, so an earlier endChat cannot suppress this
        // session's end handling.
        component.chatActive = false

        client.startChatSession(component.activity)
    }

    /**
     * The session id is saved before onSessionReady, so the presenter and launchSurvey can read it
     * from chatModel.
     */
    private fun onSessionInfoReceived(component: SalesForceChatComponent, info: ChatSessionInfo) {
        component.chatModel.setSessionId(info.getSessionId())
        component.salesForceChatPresenter.onSessionReady()
        logger.info(d.b(1539, "") + info.sessionId)
    }

    /**
     * The presenter is notified before the survey host activity starts, and the URL travels as the
     * intent data. A RuntimeException from parsing or from startActivity is logged instead of
     * being thrown.
     */
    private fun openSurveyUrl(s: String) {
        salesForceChatPresenter.launchSurveyPage()
        val intent = Intent(activity, SalesForceSurveyHostActivity::class.java)
        try {
            intent.data = Uri.parse(s)
            activity?.startActivity(intent)
        } catch (e: RuntimeException) {
            logger.error(e, true)
        }
    }

    private fun onAvailabilityChanged(
        component: SalesForceChatComponent,
        async: Async<*>?,
        availabilityState: AvailabilityState
    ) {
        // Only the AgentsAvailable status counts as available, and every other status stores
        // false.
        val available = availabilityState.status === AvailabilityState.Status.AgentsAvailable
        logger.info(d.b(70, "") + available)
        component.chatModel.setAgentsAvailable(available)
        // The flag is stored before refreshView, so the presenter sees the new value.
        component.salesForceChatPresenter.refreshView()
    }

    private fun onNoAgentsDialogDismissed(
        component: SalesForceChatComponent,
        dialogInterface: DialogInterface?
    ) {
        // This signals to observers that the account dialog was dismissed.
        component.getDialogDismissedState().l(true)
    }

    /**
     * The session-ended listener reads this flag to tell an endChat call apart from an end it
     * should handle itself.
     */
    private fun isChatActive(component: SalesForceChatComponent): Boolean {
        return component.chatActive
    }

    private fun onChatDialogConfirmed(
        component: SalesForceChatComponent,
        dialogInterface: DialogInterface?,
        index: Int
    ) {
        // Only a click index of -1, the value of DialogInterface.BUTTON_POSITIVE, goes on to open
        // the chat, and any other index is ignored.
        if (index == -1) {
            val uiClientConfiguration = ChatUIConfiguration.Builder()
                .chatConfiguration(component.chatConfiguration)
                .chatEventListener(object : ChatEventListener {
                    override fun agentIsTyping(typing: Boolean) {
                        logger.info(a.b("", 56) + typing)
                    }

                    override fun agentJoined(agentInformation: AgentInformation) {
                        logger.info(c.b("", 102))
                    }

                    override fun didReceiveMessage(message: ChatMessage) {
                        logger.info(d.b(310, "") + message.text)
                    }

                    override fun didSelectButtonItem(button: ChatWindowButtonMenu.Button) {
                        logger.info(d.b(124, ""))
                    }

                    override fun didSelectFooterMenuItem(item: ChatFooterMenu.MenuItem) {
                        logger.info(c.b("", 112))
                    }

                    override fun didSelectMenuItem(item: ChatWindowMenu.MenuItem) {
                        logger.info(c.b("", 867))
                    }

                    override fun processedOutgoingMessage(message: String) {
                        logger.info(d.b(244, "") + message)
                        // Calling onUserInteraction for each sent message reports user activity to
                        // the attached activity, if one is present.
                        component.activity?.onUserInteraction()
                    }

                    override fun transferToButtonInitiated() {
                        logger.info(c.b("", -40))
                    }
                })
            val chatUI = ChatUI.configure(
                uiClientConfiguration.build()
            )
            // Client creation is asynchronous, and its result is passed on to onChatClientCreated.
            chatUI.createClient(component.context)
                .onResult { async, client ->
                    onChatClientCreated(component, async, client)
                }
        }
    }

    /**
     * The presenter reads and writes chat state through this instance.
     */
    override fun getChatModel(): ChatSessionStore {
        return chatModel
    }

    override fun onChatStateUpdated() { }

    /**
     * This pairs with onDetach, which detaches the view from the presenter again.
     */
    override fun registerWithPresenter() {
        salesForceChatPresenter.attachView(this)
    }

    override fun startChat() {
        var buildChatPayloadResult = buildChatPayload()
        // Build ChatEntities and prepare ChatUserData for use in ChatConfiguration
        val chatEntities = buildChatPayloadResult.first
        // The picklist comes first, and the visitor user data from a further buildChatPayload call
        // is appended after it. The combined list goes into the configuration.
        val chatUserData = buildPreChatFields()

        // Add the visitor ChatUserData to the pre-chat fields
        chatUserData.addAll(buildChatPayload().second)

        // Build the ChatConfiguration
        this.chatConfiguration = ChatConfiguration.Builder(
            chatModel.getVisitorInfo().organizationId,
            chatModel.getVisitorInfo().buttonId,
            chatModel.getVisitorInfo().deploymentId,
            chatModel.getVisitorInfo().liveAgentPod
        )
            .chatUserData(chatUserData)
            .chatEntities(chatEntities)
            .visitorName(chatModel.getVisitorInfo().visitorName)
            .build()

        // Check for agent availability and callback to get results
        ChatCore.configureAgentAvailability(chatConfiguration)
            .check()
            .onResult { async3, state ->
                onAvailabilityChanged(this, async3, state)
            }
    }

    /**
     * This publishes the availability that onAvailabilityChanged last stored in chatModel.
     */
    override fun refreshAvailability() {
        chatOpenState.l(chatModel.isAgentsAvailable())
    }

    override fun showNoAgentsDialog() {
        // The dialog is skipped while the view is not active, and no button listeners are passed.
        if (isViewActive()) {
            dialogCreator.showMessageDialog(
                activity,
                context.getString(R.string.no_agents_available),
                context.getString(R.string.chat_not_available_at_this_time), null, null
            )
        }
    }

    override fun showStartChatDialog() {
        if (isViewActive()) {
            // The open state is cleared before the dialog shows. The account must be non-null
            // here, because the non-null assertion throws otherwise.
            this.chatOpenState.l(false)
            dialogCreator.showAccountDialog(
                activity, chatModel.getAccount()!!,
                { dialogInterface: DialogInterface? ->
                    onNoAgentsDialogDismissed(
                        this,
                        dialogInterface
                    )
                },
                null
            )
        }
    }

    override fun launchSurvey() {
        // The survey URL is the base URL, then a fixed segment, then the session id that
        // onSessionInfoReceived stored.
        openSurveyUrl(
            chatModel.getVisitorInfo().surveyBaseUrl +
                    d.b(1275, "") +
                    chatModel.getSessionId()
        )
    }

    override fun showShareDetailsDialog() {
        // This does nothing when no activity is attached. The confirm callback leads to
        // onChatDialogConfirmed, which creates the chat client.
        activity?.let { activity ->
            dialogCreator.showConfirmationDialog(
                activity,
                null,
                this.activity!!.getString(R.string.please_share_only_relevant_details),
                this.activity!!.getString(R.string.chat),
                this.activity!!.getString(R.string.cancel),
                { dialogInterface, index ->
                    onChatDialogConfirmed(
                        this,
                        dialogInterface,
                        index
                    )
                },
                null
            )
        }
    }

    override fun onDestroy() {
        // Dismissing any open dialog keeps it from outliving the screen.
        dialogCreator.dismissDialog()
    }

    /**
     * After the presenter is detached and the activity dropped, both states are reset to false, so
     * the next attach starts with the chat closed and no dismissal pending.
     */
    override fun onDetach() {
        salesForceChatPresenter.detachView()
        activity = null
        chatOpenState.l(false)
        dialogDismissedState.l(false)
    }
}
