/*
 * Drives a handheld printer through a bound remote print service. onCreate wires the test buttons
 * and the log list, then binding() requests the service, and the ServiceConnection stores the
 * proxy in the static mPrint that every print path uses. Button presses run their remote calls on
 * a new worker thread and report back through showLog, which posts to the UI thread. The Unicode
 * button opens a dialog where the user picks sample or typed text and an alignment. Its print
 * button starts UnicodeASync, which prints a purchase receipt built from the intent's purchase
 * model and stored preferences, drawn line by line as bitmaps.
 */
package com.bralavo.eprocurement.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.evolute.printservice.AidlPrint;
import com.evolute.textimage.TextGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class PrinterActivity extends Activity implements View.OnClickListener {
    /**
     * Remote proxy set in onServiceConnected and cleared in onServiceDisconnected. It is static so
     * that worker threads and UnicodeASync read the same reference; null means no connection yet.
     */
    public static AidlPrint mPrint = null;
    /**
     * Set true by the dialog's confirm button. In edit mode the print button refuses to print
     * until this flag is true.
     */
    public static Boolean bConfirm = false;
    public static int counter = 0;
    private static String TAG = "PRINTER_ACTIVITY";
    Context contextAda;
    Spinner sp_SelectLanguage;
    TextView tv_selectLang;
    /**
     * True while the spinner's typed-text entry is chosen; together with bConfirm it gates the
     * print button.
     */
    Boolean beditprint = false;
    /**
     * Purchase record read from the launching intent. UnicodeASync reads centre name, purchase ID,
     * farmer name, quantity and amount from it, so a missing extra leaves it null.
     */
    ReceivePurchaseDataModel receivePurchaseDataModel1 = null;
    ShareUtills shareUtills;
    private Button mBtnBind;
    private Button mBtnCheck;
    private Button mBtnLine;
    private Button mBtnText;
    private Button mBtnImage;
    private Button mBtnRAW;
    private Button mBtnOrder;
    private Button mBtnUnicode;
    private Button mBtnUpdate;
    private Button mBtnVersion;
    private Button cust_btn;
    private EditText cust_edt;
    private Button btnconfirm;
    private ListView mList;
    private LinearLayout linearLayout;
    private LinearLayout linrlayout, linrtxtvw;
    /**
     * Every showLog message is added to this adapter, which backs the on-screen log list.
     */
    public static ArrayAdapter<String> mAdapter = null;
    Boolean service_con = false;
    public static String str;
    /**
     * Alignment chosen in the position spinner; it stays null until that spinner reports a
     * selection.
     */
    public static TextGenerator.Justify justfypostion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        // Preference helper that UnicodeASync uses to read the crop year and the in-charge name.
        shareUtills = ShareUtills.getInstance(this);
        // These nine buttons all use this activity as their listener and are told apart by view ID
        // in onClick.
        mBtnBind = findViewById(R.id.Bind);
        mBtnVersion = findViewById(R.id.getversion);
        mBtnCheck = findViewById(R.id.checkpaper);
        mBtnLine = findViewById(R.id.printLine);
        mBtnText = findViewById(R.id.printText);
        mBtnImage = findViewById(R.id.printImage);
        mBtnRAW = findViewById(R.id.printRAW);
        mBtnOrder = findViewById(R.id.printOrder);
        mBtnUnicode = findViewById(R.id.printUnicode);
        mBtnBind.setOnClickListener(this);
        mBtnVersion.setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
        mBtnLine.setOnClickListener(this);
        mBtnText.setOnClickListener(this);
        mBtnImage.setOnClickListener(this);
        mBtnRAW.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        mBtnUnicode.setOnClickListener(this);
        contextAda = PrinterActivity.this;

        mAdapter = new ArrayAdapter<>(this, R.layout.message);
        mList = findViewById(R.id.log);
        mList.setAdapter(mAdapter);

        TextView debugHeader = new TextView(this);
        debugHeader.setText("DEBUG INFO");
        // The header is added to the list, not to the adapter, so the clear button leaves it in
        // place.
        mList.addHeaderView(debugHeader);
        Intent intent = getIntent();
        // getSerializableExtra returns null when the launcher sent no such extra; that null only
        // shows up later, inside UnicodeASync.
        receivePurchaseDataModel1 = (ReceivePurchaseDataModel) intent.getSerializableExtra("receivePurchaseDataModel1");
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mAdapter.clear();
            }
        });
    // Binding starts at creation so the proxy is usually ready before the first press; the Bind
    // button can repeat the request.
    binding();
}

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the connection that binding() made through mServer.
        unbindService(mServer);
    }

    private ServiceConnection mServer = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            showLog("service binded");

            // asInterface wraps the binder in a proxy, so each AIDL method called on mPrint
            // becomes a cross-process call.
            mPrint = AidlPrint.Stub.asInterface(service);

            service_con = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            showLog("!!! service disconnected !!!");
            // With the proxy cleared, onClick rejects every button except Bind until the service
            // binds again.
            mPrint = null;
            service_con = false;
        }
    };

    // Binds to the external print service
    private void binding() {
        // bindService needs an explicit target, so the intent names both an action and a package.
        // BIND_AUTO_CREATE starts the service if it is not already running.
        Intent intent = new Intent();
        intent.setAction("com.evolute.service.printservice");
        intent.setPackage("com.evolute.sdkservice");
        bindService(intent, mServer, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View view) {
        // Bind is let through without a proxy because it is the way to get one; any other button
        // is dropped with a log line.
        if (mPrint == null && view.getId() != R.id.Bind) {
            showLog("Service unbind!");
            return;
        }
        // AIDL calls block until the service answers, so each press does its work on a fresh
        // thread instead of the UI thread. Presses can therefore run at the same time.
        new Thread() {
            public void run() {

                try {
                    switch (view.getId()) {
                        case R.id.Bind:
                            binding();
                            break;
                        case R.id.getversion:
                            // The version string the service returns goes straight into the log
                            // list.
                            PrinterActivity.this.showLog(mPrint.getVersion());
                            break;
                        case R.id.checkpaper:
                            // Only reports the paper state; nothing is printed.
                            final boolean bHavePaper = mPrint.checkPaper();
                            PrinterActivity.this.showLog(bHavePaper ? "have paper" : "!!! no paper !!!");
                            break;
                        case R.id.printLine:
                            boolean _bHavePaper1 = mPrint.checkPaper();
                            // Feeds one line only when paper is present. The else branch runs only
                            // when the flag is false, so it always logs the no-paper message.
                            if (_bHavePaper1)
                                mPrint.printLine(1);
                            else
                                PrinterActivity.this.showLog(_bHavePaper1 ? "have paper" : "!!! no paper !!!");
                            break;
                        case R.id.printText:
                            boolean _bHavePaper = mPrint.checkPaper();
                            if (_bHavePaper)
                                mPrint.printText("This is a test.\n");
                            else
                                PrinterActivity.this.showLog(_bHavePaper ? "have paper" : "!!! no paper !!!");
                            break;
                        case R.id.printImage:
                            mPrint.checkPaper();
                            boolean _bHavePaper2 = mPrint.checkPaper();
                            // The paper state is only logged; the image below prints whatever
                            // checkPaper returned.
                            PrinterActivity.this.showLog(_bHavePaper2 ? "have paper" : "!!! no paper !!!");
                            Bitmap image1;
                            // logo.png is read from the app's assets and decoded for printImg. A
                            // missing asset throws IOException, which is caught below.
                            InputStream is = getAssets().open("logo.png");
                            image1 = BitmapFactory.decodeStream(is);
                            mPrint.printImg(image1);
                            break;
                        case R.id.printRAW:
                            boolean _bHavePaper3 = mPrint.checkPaper();
                            // As with the image, the paper state is logged and printRAW runs
                            // regardless.
                            PrinterActivity.this.showLog(_bHavePaper3 ? "have paper" : "!!! no paper !!!");
                            printRAW();
                            break;
                        case R.id.printOrder:
                            boolean _bHavePaper4 = mPrint.checkPaper();
                            PrinterActivity.this.showLog(_bHavePaper4 ? "have paper" : "!!! no paper !!!");
                            printOrder();
                            break;
                        case R.id.printUnicode:
                            boolean _bHavePaper5 = mPrint.checkPaper();
                            // Unicode() only builds and shows the dialog; printing waits for the
                            // dialog's own print button.
                            if (_bHavePaper5)
                                Unicode();
                            else if (!_bHavePaper5)
                                PrinterActivity.this.showLog(_bHavePaper5 ? "have paper" : "!!! no paper !!!");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure, such as a RemoteException from the service or an IOException
                    // from assets, ends this press. It is logged with Timber and does not appear
                    // in the on-screen list.
                    Timber.e(TAG+" sendAAdhaarAuthRequest "+e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Can be called from worker threads. The add is posted to the UI thread because the adapter
     * backs a visible ListView and must be changed there.
     */
    private void showLog(final String string) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mAdapter.add(string);
            }
        });
    }

    /**
     * Passes a fixed sequence of eight raw byte arrays to the service, in order, one sendRAWData
     * call each.
     */
    private void printRAW() throws RemoteException {
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
    }

    /**
     * Prints a fixed sample receipt: raw data packets, the asset logo, then item, total and footer
     * lines. Every line is literal text, so nothing is computed from the items.
     */
    private void printOrder() throws RemoteException, IOException {
        mPrint.sendRAWData(new byte[]{});
        mPrint.sendRAWData(new byte[]{});
        Bitmap image1;
        InputStream is = getAssets().open("logo.png");
        image1 = BitmapFactory.decodeStream(is);
        mPrint.printImg(image1);
        mPrint.sendRAWData(new byte[]{});
        mPrint.printText("");

        // Each text line is padded with spaces to 32 characters before the newline, which keeps
        // the NAME, QTY, PRICE and Amt columns aligned.
        mPrint.printText("NAME        QTY   PRICE      Amt\n");
        mPrint.printText("Coffee        1   20.00    20.00\n");

        mPrint.printText("Water         2    5.00    10.00\n");

        mPrint.printText("Pizza         3   18.00    18.00\n");

        mPrint.printText("");

        mPrint.printText("Polybag big   2    0.50     1.00\n");

        mPrint.printText("");

        mPrint.printText("");

        mPrint.printText("");

        mPrint.printText("Sub:                       55.50\n");

        mPrint.printText("Cash                      100.00\n");

        mPrint.printText("Change                     44.50\n");

        mPrint.printText("");

        mPrint.printText("");

        mPrint.printText("Cashier: Clerk011               \n");

        mPrint.printText("");

        mPrint.printText("");

        mPrint.printText("      Welcome to come again     \n");

        mPrint.sendRAWData(new byte[]{});
    }

    /**
     * Dialog setup is posted through runOnUiThread because this method is called from onClick's
     * worker thread, and views may only be built on the UI thread.
     */
    public void Unicode() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dlgUnicodeText = new Dialog(PrinterActivity.this);
                dlgUnicodeText.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlgUnicodeText.setContentView(R.layout.act_unicode);
                TextView tv_editText = dlgUnicodeText.findViewById(R.id.tv_unicodecode);
                cust_btn = dlgUnicodeText.findViewById(R.id.custom_btn);
                cust_edt = dlgUnicodeText.findViewById(R.id.custom_edt);
                linrlayout = dlgUnicodeText.findViewById(R.id.linearLayout123);
                linrtxtvw = dlgUnicodeText.findViewById(R.id.linearLayout456);
                tv_editText.setWidth(500);
                tv_selectLang = dlgUnicodeText.findViewById(R.id.tv_selectLang);
                sp_SelectLanguage = dlgUnicodeText.findViewById(R.id.sp_SelectLanguage);
                // Entry order matters: onItemSelected below tells the choices apart by index 0 to
                // 4, and 4 is the typed-text entry.
                final List<String> listLanguage = new ArrayList<String>();
                listLanguage.add(" Hindi Text");
                listLanguage.add(" Kannada Text");
                listLanguage.add(" Telugu Text");
                listLanguage.add(" Tamil Text");
                listLanguage.add(" Edit Text");
                ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, listLanguage);
                spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_SelectLanguage.setAdapter(spinner_adapter);
                sp_SelectLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Entries 0 to 3 each put a fixed sample string in that entry's script
                        // into the read-only label. They hide the typing area, clear str and turn
                        // edit mode off.
                        if (position == 0) {
                            Log.e("", "");
                            linrlayout.setVisibility(View.GONE);
                            linrtxtvw.setVisibility(View.VISIBLE);
                            tv_selectLang.setText("एवोलुते सिस्टम प्राइवेट लिमिटेड");
                            Log.e("Str value", "<<<unicode1>>>>" + str);
                            str = "";
                            Log.e("Str value", "<<<unicode2>>>>" + str);
                            beditprint = false;
                        } else if (position == 1) {
                            Log.e("", "kanada>>>>>>");
                            linrlayout.setVisibility(View.GONE);
                            linrtxtvw.setVisibility(View.VISIBLE);
                            tv_selectLang.setText("ಎವೊಲ್ಯೂಟ್ ಸಿಸ್ಟಮ್ಸ್ ಪ್ರೈವೇಟ್ ಲಿಮಿಟೆಡ್ ");
                            Log.e("Str value", "<<<unicode1>>>>" + str);
                            str = "";
                            Log.e("Str value", "<<<unicode2>>>>" + str);
                            beditprint = false;
                        } else if (position == 2) {
                            Log.e("", "telugu");
                            linrlayout.setVisibility(View.GONE);
                            linrtxtvw.setVisibility(View.VISIBLE);
                            tv_selectLang.setText("ఎవోలుటే సిస్టం ప్రైవేటు లిమిటెడ్");
                            str = "";
                            beditprint = false;
                        } else if (position == 3) {
                            linrlayout.setVisibility(View.GONE);
                            linrtxtvw.setVisibility(View.VISIBLE);
                            tv_selectLang.setText("எவோளுடே சிஸ்டம்ஸ் பவத் லத்து");
                            str = "";
                            beditprint = false;
                        } else if (position == 4) {
                            // Entry 4 does the reverse: it shows the typing area, hides the label
                            // row, empties the label and turns edit mode on, which makes the print
                            // button require confirmation.
                            str = "";
                            tv_selectLang.setText("");
                            linrlayout.setVisibility(View.VISIBLE);
                            linrtxtvw.setVisibility(View.GONE);
                            cust_edt.setFocusable(true);
                            Log.e("custom cassee", "spinner 4");
                            beditprint = true;
                            custom();
                        }
                    }

                    private void custom() {
                        Dialog customText = new Dialog(getApplicationContext());
                        customText.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                final Spinner sp_SelectPosition;
                // Second spinner: its index picks the alignment stored in the static
                // justfypostion.
                sp_SelectPosition = dlgUnicodeText.findViewById(R.id.sp_SelectPosition);
                final List<String> listSelectPosition = new ArrayList<String>();
                listSelectPosition.add(" Left");
                listSelectPosition.add(" Center");
                listSelectPosition.add(" Right");
                ArrayAdapter<String> spinnerPosition = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, listSelectPosition);
                spinnerPosition.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_SelectPosition.setAdapter(spinnerPosition);
                sp_SelectPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Index maps straight to alignment: 0 is left, 1 is center and 2 is right.
                        // A Spinner reports its initial entry once shown, so this normally starts
                        // as ALIGN_LEFT.
                        if (position == 0) {
                            justfypostion = TextGenerator.Justify.ALIGN_LEFT;
                        } else if (position == 1) {
                            justfypostion = TextGenerator.Justify.ALIGN_CENTER;
                        } else if (position == 2) {
                            justfypostion = TextGenerator.Justify.ALIGN_RIGHT;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                Log.e("legend", "");
                cust_edt.getText().toString();
                Log.e("legend", "");
                // At this point the edit box has just been inflated, so its initial content is
                // copied into the label. Spinner choices and the confirm button overwrite the
                // label later.
                tv_selectLang.setText(cust_edt.getText().toString());
                // Uses the same view ID as cust_btn, so both fields refer to the confirm button.
                btnconfirm = dlgUnicodeText.findViewById(R.id.custom_btn);
                Log.e("legend", "");
                cust_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("legend", "");
                        // Marks the typed text as confirmed; the print button checks this flag
                        // whenever edit mode is on.
                        bConfirm = true;
                        // An empty edit box gets an error hint. Either way the label row is then
                        // made visible and shows the typed text, so the user sees what was
                        // confirmed.
                        if (cust_edt.length() == 0 || cust_edt.equals("") || cust_edt == (null)) {
                            linrtxtvw.setVisibility(View.GONE);
                            cust_edt.setError("Input Text is required");
                        } else {
                            cust_edt.setError(null);
                        }
                        linrtxtvw.setVisibility(View.VISIBLE);
                        tv_selectLang.setText(cust_edt.getText().toString());
                    }
                });
                Button btn_unicodePrint = dlgUnicodeText.findViewById(R.id.btn_unicodeprintttt);
                btn_unicodePrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label holds either the sample string or the confirmed text; the edit
                        // box holds the raw input.
                        String gettvselectlang = tv_selectLang.getText().toString();
                        String gettedt = cust_edt.getText().toString();
                        // The extra checks all follow from a zero length, so this branch fires
                        // exactly when both the label and the edit box are empty. It warns the
                        // user and calls show on the dialog again.
                        if (gettvselectlang.length() == 0 && gettedt.length() == 0 && gettedt.equals("") && gettedt.contains("") && gettedt.isEmpty()) {
                            Toast.makeText(contextAda, "No Input's selected", Toast.LENGTH_LONG).show();
                            dlgUnicodeText.show();
                        } else if (bConfirm != true && beditprint == true) {
                            Toast.makeText(getApplicationContext(), "Confirm Data once & print", Toast.LENGTH_LONG).show();
                        } else if (gettedt.length() == 0 && gettvselectlang.length() == 0 && gettedt.equals("") && gettedt.contains("") && gettedt.isEmpty()) {
                            Log.e("legend", "counter");
                            Toast.makeText(contextAda, "Confirm Data once & print", Toast.LENGTH_LONG).show();
                            if (counter > 0) {
                                Log.e("legend", "counter");
                                new UnicodeASync().execute(0);
                            }
                            dlgUnicodeText.show();
                        } else {
                            Log.e("legend", "else");
                            // Paper is checked here before the task starts. A RemoteException is
                            // ignored, so in that case nothing prints and nothing is logged.
                            try {
                                final boolean bHavePapers = mPrint.checkPaper();
                                if (bHavePapers) {
                                    // execute(0) runs doInBackground off the UI thread; the
                                    // argument is never read.
                                    new UnicodeASync().execute(0);
                                } else {
                                    showLog(bHavePapers ? "have paper" : "!!! no paper !!!");
                                }

                            } catch (RemoteException e) {
                            }
                        }

                    }
                });

                // TYPE_APPLICATION makes the dialog an ordinary application window tied to this
                // activity.
                dlgUnicodeText.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                dlgUnicodeText.show();
            }
        });
    }

    /**
     * Prints the purchase receipt in the background. Each text line goes through printUniCode,
     * which sends it to the printer as a bitmap drawn by TextGenerator rather than as text.
     */
    public class UnicodeASync extends AsyncTask<Integer, Integer, Integer> {
        int xx = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Paper is checked once up front; with no paper the task prints nothing and
                // returns 0.
                boolean bHavePaper = mPrint.checkPaper();
                if (bHavePaper) {
                    Date currentTime = Calendar.getInstance().getTime();
                    // The pattern gives day/month/four-digit year, then 12-hour time with an AM/PM
                    // marker. The one timestamp fills both the purchase date line and the print
                    // date line.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.getDefault());
                    String strDateTime = simpleDateFormat.format(currentTime);
                    Bitmap image1;
                    InputStream is = getAssets().open("logo2.png");
                    image1 = BitmapFactory.decodeStream(is);

                    mPrint.printImg(image1);

                    // Each line names its alignment as a constant reached through justfypostion.
                    // Static access neither reads the spinner's choice nor fails when the field is
                    // null. Font sizes are 30 and 28 for the headers, 50 for the centre line and
                    // 26 for the rest.
                    printUniCode(getString(R.string.print_dept), 30, justfypostion.ALIGN_CENTER);
                    printUniCode(getString(R.string.print_head), 28, justfypostion.ALIGN_CENTER);
                    printUniCode(getString(R.string.p_dotline_1), 26, justfypostion.ALIGN_CENTER);
                    // With no purchase model from the intent, this first getter throws
                    // NullPointerException. By then the logo and three header lines are printed,
                    // and the catch below logs the exception.
                    printUniCode(getString(R.string.p_purchaseCentre) + " : " + receivePurchaseDataModel1.getCenterName(), 50, justfypostion.ALIGN_LEFT);
                    // The crop year here and the in-charge name further down come from values
                    // stored through ShareUtills under these keys.
                    printUniCode(getString(R.string.p_seasonId_kharif) + " : " + shareUtills.getData("CROPYEAR"), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_purchaseId) + " : " + receivePurchaseDataModel1.getPurchaseID(), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_purchaseDt) + " : " + strDateTime, 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_farmerName) + " : " + receivePurchaseDataModel1.getFarmerName(), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_qty) + " : " + receivePurchaseDataModel1.getQty() + getString(R.string.quintalunits), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_payableAmt) + " : " + receivePurchaseDataModel1.getPaybleAmount(), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_dotline_1), 26, justfypostion.ALIGN_LEFT);
                    // printLine(1) leaves blank space after the dotted line and after each
                    // signature caption; the closing printLine(3) feeds three lines after the last
                    // text.
                    mPrint.printLine(1);
                    printUniCode(getString(R.string.p_farm_sig), 26, justfypostion.ALIGN_LEFT);
                    mPrint.printLine(1);
                    printUniCode(getString(R.string.p_incharge_sig), 26, justfypostion.ALIGN_LEFT);
                    mPrint.printLine(1);
                    printUniCode(getString(R.string.p_incharge_name) + " : " + shareUtills.getData("INCHARGENAME"), 26, justfypostion.ALIGN_LEFT);
                    printUniCode(getString(R.string.p_print_date) + " : " + strDateTime, 26, justfypostion.ALIGN_LEFT);
                    mPrint.printLine(3);
                }
            } catch (NullPointerException | RemoteException | IOException e) {
                // showLog posts to the UI thread, so it can report the exception from this
                // background thread.
                showLog("!!! " + e + " !!!");
            }
            // The result is always 0, and onPostExecute ignores it.
            return 0;
        }

        // Renders the text to a bitmap and prints it when paper is present
        public void printUniCode(String mLang, int mFontSize, TextGenerator.Justify justify) {
            Bitmap image = null;
            try {
                // The bitmap is sized for Inch_2 width, with the given font size and justification
                // applied while drawing.
                image = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, mLang, mFontSize, justify);
                // Paper is re-checked for every line, so if it runs out partway through, the
                // remaining lines are skipped without any log. A RemoteException likewise drops
                // only the current line, and the task goes on to the next.
                final boolean bHavePapers = mPrint.checkPaper();
                if (bHavePapers) {
                    mPrint.printImg(image);
                }
            } catch (RemoteException e) {
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
        }
    }



}
