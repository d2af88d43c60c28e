/*
 * Shows one user's claims and transactions as a paged list, with locally stored Hold My Receipts
 * claims placed ahead of the server pages. restoreState fixes the filter from the intent or the
 * session. onCreate, onResume, refresh and connectivity changes all call tryLoad, which sends a
 * request for page lastPageFetched + 1. The response listener drops replies whose id is not
 * pendingRequestId, marks acknowledged HMR claims in the claim store, then moves to the UI thread
 * to merge the page, advance lastPageFetched and refresh the adapter. totalItems of -1 means
 * nothing is loaded yet, and the list and paging counters survive through the saved-instance
 * Bundle.
 */
package com.elrifen.ezreceipts.ui.activity;

import adapters.TransactionListAdapter;

import repository.ClaimsAndActivityRepository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.cache.Refreshable;

import app.phone.DateFormatter;
import app.phone.UiHelper;

import com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.store.ClaimStore;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.LocalHmrTransaction;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest.TransactionsResponse;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.common.FilterConfiguration;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.framework.comm.Request;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import locator.ServiceLocator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings({"javadoc", "unchecked"})
public class ClaimsAndActivity extends BaseHeaderActivity
    implements
        Refreshable
{
    // Read from the "isNeedReceipt" intent extra. When true, the filter is fixed to all programs
    // with need-card-receipt transactions, and openFilter passes the flag on to the filter screen.
    private boolean needReceipt;

    private ClaimStore claimStore;

    private TransactionListAdapter adapter;

    // Raw list with local HMR transactions at its head followed by server pages. It is replaced
    // rather than cleared on reset and rebuild, and it is saved in the Bundle.
    private ArrayList transactions = new ArrayList();

    // Drives the adapter placeholder. It reflects the status of the latest pending response, and
    // it is forced true when the network goes away.
    private boolean hasError;

    // The -1 sentinel means no page has arrived, and it is what triggers loads from onCreate,
    // onResume and the connectivity receiver. Otherwise it holds the record count from the last
    // successful response.
    private long totalItems = -1;

    // Number of pages merged so far. Requests ask for lastPageFetched + 1, so the first request
    // asks for page 1.
    private int lastPageFetched;

    // Set before a request is sent and cleared once its response is handled or the request is
    // abandoned. While set, it blocks further loads and keeps the adapter from refreshing.
    private boolean requestInFlight;

    // Id of the latest submitted request, and the only one whose response is applied. It is set to
    // -1 when connectivity is lost, which abandons the outstanding request.
    private int pendingRequestId;

    private FilterConfiguration filterConfig;

    @Inject
    IntercomChatComponent intercomChatComponent;
    @Inject
    ClaimsAndActivityRepository claimsAndActivityRepository;

    @Override
    protected void initContentView()
    {
        setContentView( LayoutIds.activity_claims_and_activity );
    }

    @Override
    protected BaseActivity.ConnectivityReceiver createConnectivityReceiver()
    {
        return new ConnectivityReceiver();
    }

    @Override
    protected void onStopListening()
    {
        super.onStopListening();
        eventService.unsubscribeFromType( responseListener, CommEvents.CLAIMS_AND_ACTIVITY );
        // The unsubscribed listener can no longer see the outstanding response, so the flag is
        // cleared here to let tryLoad send a new request once listening resumes.
        requestInFlight = false;
    }

    @Override
    protected void refreshView()
    {
        // Both the dialog dismissal and the adapter refresh are skipped while a request is
        // pending, so the list is not redrawn from a half-updated state.
        finishLoading();
        if ( !requestInFlight )
        {
            refreshAdapter();
        }
    }

    @Override
    public void refresh()
    {
        tryLoad();
    }
 
    @Override
    protected String getTitleText()
    {
        return getString( StringIds.claims_and_activity_title );
    }

    @Override
    protected void restoreState( Bundle savedInstanceState )
    {
        super.restoreState( savedInstanceState );

        needReceipt = getIntent().getBooleanExtra( "isNeedReceipt", false );
        claimStore = ( ClaimStore ) ServiceLocator.get( ClaimStore.class );

        if ( savedInstanceState != null )
        {
            // Restores the paging state so a list that already loaded is not fetched again.
            totalItems = savedInstanceState.getLong( "totalItems" );
            lastPageFetched = savedInstanceState.getInt( "lastPageFetched" );
            transactions = ( ArrayList ) savedInstanceState.getSerializable( "claimsAndActivityTransactions" );
        }

        // The need-receipt view ignores the session filter and always uses all programs with
        // need-card-receipt transactions.
        filterConfig = needReceipt
            ? new FilterConfiguration( ProgramType.ALL, TransactionType.ALL_NEED_CARD_RECEIPTS )
            : getSession().getFilterConfig()
            ;

        // With exactly one enrolled program, the filter is pinned to that program unless the view
        // is Hold My Receipts.
        if ( getSession().getUserProfile().getEnrolledProgramTypesCount() == 1
            && filterConfig.getTransactionType() != TransactionType.ALL_HOLD_MY_RECEIPTS ) // if there is only 1 program, force filter == that program
        {
            filterConfig.setProgramType( getSession().getUserProfile().getEnrolledProgramType() );
        }
    }

    @Override
    protected void initViews( Bundle savedState )
    {
        super.initViews( savedState );

        headerLayout.setLeftButtonMode( HeaderLinearLayout.BtnMode.ICON );

        ListView claimsList = ( ListView ) findViewById( ResourceIds.claims_list );
        adapter = new TransactionListAdapter( this, this );
        claimsList.setOnItemClickListener( ( parent, view, position, id ) -> {
        	onTransactionClicked( parent, view, position, id );
        } );
        claimsList.setAdapter( adapter );

        TextView transactionTypeTextView = ( TextView ) findViewById( ResourceIds.transaction_type_text );
        // Hold My Receipts shows a fixed label, and every other filter shows "program -
        // transaction type".
        if ( filterConfig.getTransactionType() == TransactionType.ALL_HOLD_MY_RECEIPTS )
        {
            transactionTypeTextView.setText( getString( StringIds.hold_my_receipts ) );
        }
        else
        {
            StringBuilder filterText = new StringBuilder();
            filterText.append( filterConfig.getProgramName() ).append( " - " ).append( filterConfig.getTransactionType().getTransactionName() );
            transactionTypeTextView.setText( filterText.toString() );
        }

        TextView editFilterButton = ( TextView ) findViewById( ResourceIds.edit_filter_button );
        editFilterButton.setOnClickListener( view -> {
        	openFilter( view );
        } );
        editFilterButton.setContentDescription( getString( StringIds.edit_filter_description ) );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Loads the first page only while totalItems is still -1 and the activity is not
        // finishing.
        if ( totalItems == -1 && !isFinishing() )
        {
            tryLoad(); // nothing loaded yet
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Retries after coming back to the foreground, but only when online and only while nothing
        // has loaded.
        if ( DateFormatter.isNetworkAvailable() && totalItems == -1 ) // online and nothing loaded yet => retry
        {
            tryLoad();
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );

        outState.putLong( "totalItems", totalItems );
        outState.putInt( "lastPageFetched", lastPageFetched );
        outState.putSerializable( "claimsAndActivityTransactions", transactions );
    }

    @Override
    protected void onNavigateBack()
    {
        super.onNavigateBack();
        // Clears the repository's data before closing, so the next visit starts without it.
        claimsAndActivityRepository.reset();
        finish();
    }

    @Override
    protected void onStartListening()
    {
        super.onStartListening();
        eventService.subscribe( responseListener, CommEvents.CLAIMS_AND_ACTIVITY );
    }

    // Runs on the listener thread. A claim is marked as on the server when it belongs to userName,
    // is a Hold My Receipts claim and its claim form id equals a returned receipt id. Every
    // returned transaction is compared with every stored claim. Persisting the "isOnServer" status
    // makes buildLocalTransactions leave that claim out from then on.
    private void markClaimsOnServer( List transactions, String userName)
    {
        List<Claim> all = claimStore.getItems();
        for ( Object obj : transactions )
        {
            HmrTransaction trans = ( HmrTransaction )obj;
            for ( Claim claim : all )
            {
                if ( claim.getUserName().equals( userName )
                    && claim.getType() == ClaimType.HOLD_MY_RECEIPTS &&
                    claim.getClaimFormId() == trans.getReceiptID()
                    )
                {
                    claim.setStatus( "isOnServer" );
                    claimStore.modify( claim );
                }
            }

        }
    }

    private void finishLoading()
    {
        if ( !requestInFlight )
        {
            dismissProgressDialog();
        }
    }

    // Same paging as requestFilteredPage, but with the program and transaction type fixed to the
    // need-receipt filter.
    private void requestNeedReceiptPage()
    {
        Request request = new TransactionsRequest(
                new String( currentSessionRepository.get().sessionKey ),
                new String( currentSessionRepository.get().password ),
                lastPageFetched + 1,
                ProgramType.ALL,
                TransactionType.ALL_NEED_CARD_RECEIPTS,
                getSession().getUserProfile().getEmployeeID(),
                getSession().getClientConfiguration().getClaimsAndActivityTransactionsUrl() );
        pendingRequestId = request.getId();
        eventService.submitAsync( request );
    }

    private void tryLoad()
    {
        // Loads only when the login flag is set and no request is pending. The flag is set before
        // submitting, so repeated triggers cannot stack requests.
        if ( loginStatusRepository.isFlagged() && !requestInFlight )
        {
            // none loaded yet or some more available
            if ( totalItems == -1 || adapter.hasMoreItems() )
            {
                requestInFlight = true;
                showProgressDialog();
                requestFilteredPage();
            }
        }
    }

    private void requestFilteredPage()
    {
        if ( needReceipt )
        {
            requestNeedReceiptPage();
        }
        else
        {
            Request request = new TransactionsRequest(
                new String( currentSessionRepository.get().sessionKey ),
                new String( currentSessionRepository.get().password ),
                lastPageFetched + 1,
                filterConfig.getProgramType(),
                filterConfig.getTransactionType(),
                getSession().getUserProfile().getEmployeeID(),
                getSession().getClientConfiguration().getClaimsAndActivityTransactionsUrl() );
            pendingRequestId = request.getId();
            eventService.submitAsync( request );
        }
    }

    // Receives CLAIMS_AND_ACTIVITY responses off the UI thread. Status 0 is success, and only then
    // is the response cast to TransactionsResponse.
    private final ResponseListener responseListener = new ResponseListener()
    {
        @Override
        public void onResponse( final Response response )
        {
            final int responseId = response.getRequest().getId();
            if ( responseId != pendingRequestId )
            {
                return; // discard, obsolete request replaced later
            }

            TransactionsResponse claimsResponse = null;
            List transactions = null;
            
            if(response.getStatus() == 0)
            {
                claimsResponse = ( TransactionsResponse )response;
                TransactionsRequest originalRequest = ( TransactionsRequest )claimsResponse.getRequest();
                transactions = claimsResponse.getTransactions();
                // after the server has acknowledged the reception of HMR claims, we should mark them so
                if(claimsResponse.isHmr())
                {
                    markClaimsOnServer( transactions, originalRequest.getCacheKey() );
                }
            }

            final TransactionsResponse responsePage = claimsResponse;
            final List responseTransactions = transactions;
            runOnUiThread( () -> {
                handleResponse( response, responseId, responsePage, responseTransactions );
            } );
        }

        private void handleResponse( Response response, int responseId, TransactionsResponse transactionsReponse, List transactions )
        {
            // The activity is closing, so the response is not applied and the flag is left as it
            // is.
            if ( isFinishing() ) // do nothing on a finishing activity
            {
                return;
            }

            if ( response.getStatus() == 0 )
            {
                // ignore responses to requests that have been replaced in the meantime
                if ( responseId == pendingRequestId )
                {
                    totalItems = transactionsReponse.getRecordCount();
                    int destinationPosition;
                    // For HMR results the local entries are rebuilt first and the page goes at the
                    // end. Other pages go at lastPageFetched * 25, so with 2 pages already fetched
                    // the third page is inserted at position 50.
                    if ( transactionsReponse.isHmr() )
                    {
                        rebuildTransactionList();
                        destinationPosition = ClaimsAndActivity.this.transactions.size();
                    }
                    else
                    {
                        destinationPosition = lastPageFetched * 25; // 25 items per page
                    }
                    appendPage( destinationPosition, transactions );
                    lastPageFetched++;
                }
            }
            else
            {
                // Passes failed responses to the activity's own handleResponse overload with -1
                // and true.
                ClaimsAndActivity.this.handleResponse( response, -1, true );
            }
            // Runs for failures as well, so the flag is always cleared. refreshView then dismisses
            // the dialog and redraws the adapter.
            updateErrorState( response, responseId );
            requestInFlight = false;
            refreshView();
        };
    };

    // Drops local entries only up to the first server item, because it.next() consumes that item
    // without removing it. Freshly built local entries then go first. Example: [L1, L2, S1, S2]
    // becomes [new locals..., S1, S2]. When no page has been fetched yet, the old items are
    // discarded instead of kept.
    private void rebuildTransactionList()
    {
        // drop the local HMR transactions at the head of the list
        Iterator it = transactions.iterator();
        while(it.hasNext() && it.next() instanceof LocalHmrTransaction)
        {
            it.remove();
        }
        
        ArrayList oldTransactions = transactions;
        transactions = new ArrayList();
        List<BaseTransaction> local = buildLocalTransactions();
        transactions.addAll( local );
        if ( lastPageFetched > 0 )
        {
            transactions.addAll( oldTransactions );
        }
    }

    // Orders local HMR entries newest submission date first, and by ascending description when the
    // dates are equal. Both arguments are cast to LocalHmrTransaction.
    private final Comparator transactionComparator = new Comparator()
    {
        @Override
        public int compare( Object o1, Object o2 )
        {
            
            LocalHmrTransaction transaction1 = ( LocalHmrTransaction )o1;
            LocalHmrTransaction transaction2 = ( LocalHmrTransaction )o2;
            
            return compareTransactions( transaction1, transaction2 );
        }
        
        private int compareTransactions( LocalHmrTransaction transaction1, LocalHmrTransaction transaction2 )
        {
            int dateResult = compareByDate( transaction1, transaction2 );
            
            if ( dateResult == 0 )
            {
                return compareByDescription( transaction1, transaction2 );
            }
            
            return dateResult;
        }

        private int compareByDescription(LocalHmrTransaction transaction1, LocalHmrTransaction transaction2)
        {
            return transaction1.getDescription().compareTo( transaction2.getDescription() );
        }

        private int compareByDate(LocalHmrTransaction transaction1, LocalHmrTransaction transaction2)
        {
            try
            {
                // Multiplying by -1 reverses the natural date order to get newest first.
                return DateFormatter.parseDate( transaction1.getSubmissionDate() ).compareTo( DateFormatter.parseDate( transaction2.getSubmissionDate() ) ) * (-1);
            }
            catch(ParseException e)
            {
                // An unparseable date is logged and the pair is treated as equal, which leaves
                // their order to the description tie-break.
                logger.error( e , true);
                return 0;
            }
        }
        
    };

    // Builds entries only for Hold My Receipts claims whose user name matches the session key and
    // whose status is neither "isOnServer" nor "failed". The result is sorted with
    // transactionComparator.
    private List buildLocalTransactions()
    {
        List<LocalHmrTransaction> created = new ArrayList();
        List<Claim> claims = claimStore.getItems();
        for ( Claim claim : claims )
        {
            if ( claim.getUserName().equals( new String( currentSessionRepository.get().sessionKey ) ) 
                && claim.getType() == ClaimType.HOLD_MY_RECEIPTS 
                && !claim.getStatus().equals( "isOnServer" )
                && !claim.getStatus().equals( "failed" ) )
            {
                created.add( new LocalHmrTransaction( ( HMRClaim )claim ) );
            }
        }
        created.sort( transactionComparator );
        return created;
    }

    private void updateErrorState( Response response, int requestId )
    {
        // Only the current request updates hasError, so a late failure from a replaced request
        // cannot show the placeholder.
        if ( requestId == pendingRequestId ) // it is the only request we are currently performing
        {
            hasError = response.getStatus() != 0;
        }
    }

    private void onTransactionClicked( AdapterView parent, View view, int position, long id )
    {
        // The transaction is taken from the view tag rather than from the adapter position.
        BaseTransaction transaction = ( BaseTransaction ) view.getTag( ResourceIds.transactionTag );
        if ( UiHelper.isValid( transaction ) )
        {
            Session session = getSession();
            Intent claimDetailsIntent = new Intent( this, ClaimDetailsActivity.class );
            session.setNavigationDirection( Direction.RIGHT );
            claimDetailsIntent.putExtra( "transaction", transaction );
            startActivity( claimDetailsIntent );
        }
    }

    // Sets totalItems back to -1, so the next trigger loads from page 1 again.
    private void resetTransactions()
    {
        transactions = new ArrayList();
        totalItems = -1;
        lastPageFetched = 0;
    }

    // Hands the list and the record count to the adapter, and shows the placeholder only while
    // hasError is set.
    private void refreshAdapter()
    {
        adapter.setTransactions( transactions, totalItems );
        adapter.setPlaceholderEnabled( hasError );
        adapter.notifyDataSetChanged();
    }

    private void appendPage( int destination, List claims )
    {
        // DateFormatter.insertPage places the page into the list at the destination index.
        DateFormatter.insertPage(destination, transactions, claims );
    }

    private void openFilter( View view )
    {
        Intent intent = new Intent( this, EditFilterActivity.class );
        // CLEAR_TOP means an existing filter screen in the back stack is reused rather than
        // stacked again.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        if ( needReceipt )
        {
            intent.putExtra( "isNeedReceipt", true );
        }
        getSession().setNavigationDirection( Direction.RIGHT );
        startActivity( intent );
    }

    // Retries a load when the network returns, and wipes the list when the network is lost.
    class ConnectivityReceiver extends BaseActivity.ConnectivityReceiver
    {
        @Override
        public void onReceive( final Context context, final Intent intent )
        {
            super.onReceive( context, intent );

            String intentAction = intent.getAction();
            if ( "connectivityChanged".equals( intentAction ) ) // handle the connectivity notification
            {
                // A missing "isNetworkReady" extra counts as offline.
                final boolean isOffline = !intent.getBooleanExtra( "isNetworkReady", false );

                // Retries only when online, resumed and still empty, so the list already shown is
                // not refetched.
                boolean isWorthRetrying = !isOffline && resumed && totalItems == -1;  // online, resumed and nothing loaded yet
                if ( isWorthRetrying )
                {
                    tryLoad(); // retry
                }

                // Going offline discards all loaded data and abandons the pending request, then
                // shows the error placeholder.
                if ( isOffline )
                {
                    resetTransactions();
                    pendingRequestId = -1;
                    requestInFlight = false;
                    hasError = true;
                    refreshView();
                }
            }
        }
    }

}
