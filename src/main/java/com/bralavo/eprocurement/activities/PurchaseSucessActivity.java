/*
 * Shows the confirmation screen after a purchase is saved and prints a receipt on whichever of
 * three printer kinds the device model has. onCreate reads the purchase model from the launching
 * intent, shows its amount and ID, prepares a printer by Build.MODEL, and updates a per-day
 * purchase counter in preferences. On the A5 model it binds an AIDL print service whose interface
 * lands in the static mPrint. On TPS900 it builds a Telpo USB printer and a Handler whose
 * PRINTCONTENT message starts contentPrintThread. On other models it fetches a CloudPOS printer
 * device. For the A5 and CloudPOS paths, printPurchasebill checks paper and calls printhtmlFormat,
 * which sends each block of text through printUniCode as a bitmap and then feeds paper and closes
 * the device.
 */
package com.bralavo.eprocurement.activities;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.Utils.Util;
import com.bralavo.eprocurement.databinding.ActivityPurchaseSucessBinding;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.cloudpos.DeviceException;
import com.cloudpos.POSTerminal;
import com.cloudpos.printer.Format;
import com.cloudpos.printer.PrinterDevice;
import com.evolute.printservice.AidlPrint;
import com.evolute.textimage.TextGenerator;
import com.google.android.material.snackbar.Snackbar;
import com.telpo.tps550.api.TelpoException;
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class PurchaseSucessActivity extends AppCompatActivity
{
    private ActivityPurchaseSucessBinding binding;
    /**
     * Purchase details passed in the intent extra "receivePurchaseDataModel1"; onCreate reads its
     * fields straight away, so starting this screen without that extra throws a
     * NullPointerException.
     */
    ReceivePurchaseDataModel receivePurchaseDataModel1 = null;
    /**
     * Set only on models other than the two named ones; each print job opens it before printing
     * and closes it afterwards.
     */
    PrinterDevice printerDevice = null;
    /**
     * Preference store read for district, centre, crop year and in-charge name on the receipt, and
     * written for the daily purchase count.
     */
    ShareUtills shareUtills;
    private String TAG = "PurchaseSucessActivity";

    /**
     * Created in onCreate only on the TPS900 model, together with handler below; onPrintClicked
     * needs both to be non-null.
     */
    UsbThermalPrinter mUsbThermalPrinter;
    MyHandler handler;
    /**
     * Set by contentPrintThread when a TelpoException occurs, and cleared in that thread's finally
     * block once the no-paper toast and dialog are queued.
     */
    private Boolean nopaper = false;
    /**
     * Message codes for MyHandler; this class sends only PRINTCONTENT, CANCELPROMPT and NOPAPER,
     * and PRINTERR has no case, so it would fall to default.
     */
    private final int NOPAPER = 3;
    private final int LOWBATTERY = 4;
    private final int PRINTVERSION = 5;
    private final int CANCELPROMPT = 10;
    private final int PRINTCONTENT = 9;
    private final int PRINTERR = 11;
    private final int OVERHEAT = 12;
    private final int NOBLACKBLOCK = 15;
    /**
     * Left indent and line spacing handed to the Telpo printer; nothing here changes them from 0.
     */
    private int leftDistance = 0;
    private int lineDistance = 0;

    /**
     * Static, so the binder outlives a single instance; set on connect and nulled on disconnect.
     * The A5 print paths call it directly, so printing before the bind completes throws a
     * NullPointerException, which printPurchasebill's generic catch logs.
     */
    public static AidlPrint mPrint;
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    /**
     * Turns the raw binder from the print service into the AIDL interface once the bind started in
     * binding() completes.
     */
    private ServiceConnection mServer = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPrint = AidlPrint.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPrint = null;
        }
    };

    /**
     * Unbinds under the same model check that onCreate uses to call binding(), so the bind and
     * unbind stay paired.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (Build.MODEL.equals("UniPOS A5")) {
            unbindService(mServer);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseSucessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        receivePurchaseDataModel1 = (ReceivePurchaseDataModel) getIntent().getSerializableExtra("receivePurchaseDataModel1");
        shareUtills = ShareUtills.getInstance(this);
        // Amount and purchase ID are shown as stored in the model, without formatting.
        binding.payableAmount.setText(receivePurchaseDataModel1.getPaybleAmount());
        binding.purchaseId.setText(receivePurchaseDataModel1.getPurchaseID());
        // Clears the whole task before opening the search screen, so back cannot return to this
        // receipt.
        binding.newPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(PurchaseSucessActivity.this, FarmerSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        // TPS900 prints through the handler so the Telpo calls run on a worker thread; every other
        // model, A5 included, goes through printPurchasebill, which branches on the model again.
        binding.printBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.MODEL.equals("UniPOS A5")) {
                    printPurchasebill();
                } else if (Build.MODEL.equals("TPS900")) {
                    onPrintClicked();
                } else {
                    printPurchasebill();
                }
            }
        });

        /* Connect the printer for this device model */
        if (Build.MODEL.equals("UniPOS A5")) {
            binding();
        }
        else if (Build.MODEL.equals("TPS900")) {
            mUsbThermalPrinter = new UsbThermalPrinter(this);
            handler = new MyHandler();
        }
        else {
            // The device name string selects the printer from POSTerminal; it is only fetched here
            // and is opened later for each print.
            printerDevice = (PrinterDevice ) POSTerminal.getInstance(getApplicationContext()).getDevice("cloudpos.device.printer");
        }

        /* Count the purchases made today */
        try {
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = df.format(now);
            // Example: if lastPurchasedDate is from today and procuredCount is 4, the count
            // becomes 5; if it is from an earlier day, the count restarts at 1. Either way the
            // date is then overwritten with now, in yyyy-MM-dd HH:mm:ss, for the next comparison.
            if (Util.isToday(shareUtills.getData("lastPurchasedDate"))) {
                // If getLongData returns null, unboxing in count + 1 throws; the catch below then
                // logs it and the date is not saved.
                Long count = shareUtills.getLongData("procuredCount");
                shareUtills.saveLongData("procuredCount", (count + 1));
            } else {
                shareUtills.saveLongData("procuredCount", 1L);
            }
            shareUtills.saveData("lastPurchasedDate", formattedDate);
        } catch(Exception e) {
            Timber.d(TAG + " setProcuredCount() Exception :: " + e.getLocalizedMessage());
        }
    }

    /**
     * The handler was created on the main thread in onCreate, so the PRINTCONTENT case runs there
     * and only starts the worker thread; arg1 is not read.
     */
    public void onPrintClicked() {
        try {
            handler.sendMessage(handler.obtainMessage(PRINTCONTENT, 1, 0, null));
        }catch(Exception e) {

        }
    }

    /**
     * Prints the receipt on the CloudPOS device as a centred logo followed by one HTML document
     * that uses <br /> line breaks. Unlike printhtmlFormat, it has no centred header lines. The
     * device is opened here and closed in finally even when printing fails.
     */
    public void printQ2Pos() {
        try {
            printerDevice.open();
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdff  = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            String formattedDate = sdff.format(now);
            String currentDate = df.format(now);

            // The logo is decoded from the app assets on every print; alignment goes through the
            // Format parameter.
            Bitmap bitmap= BitmapFactory.decodeStream(getAssets().open("logo2.png"));
            Format format = new Format();
            format.setParameter("align", "center");
            printerDevice.printBitmap(format, bitmap);

            String htmlText = "<html><body>"
                    + getString(R.string.p_dotline_1) + "<br />"
                    + getString(R.string.p_district) + " : " + shareUtills.getData("DISTRICTNAME") + "<br />"
                    + getString(R.string.p_purchaseCentre) + " : " + shareUtills.getData("CENTRENAME") + "<br />"
                    + getString(R.string.p_seasonId_kharif) + " : " + shareUtills.getData("CROPYEAR") + "<br />"
                    + getString(R.string.p_purchaseId) + " : " + receivePurchaseDataModel1.getPurchaseID() + "<br />"
                    + getString(R.string.p_purchaseDt) + " : " + currentDate + "<br />"
                    + getString(R.string.p_farmerName) + " : " + receivePurchaseDataModel1.getFarmerName() + "<br />"
                    + getString(R.string.p_typeOffood) + " : " + receivePurchaseDataModel1.getTypeOfFood() + "<br />"
                    + getString(R.string.p_qty) + " : " + receivePurchaseDataModel1.getQty() + getString(R.string.quintalunits) + "<br />"
                    + getString(R.string.p_price) + " : " + receivePurchaseDataModel1.getPrice() + "<br />"
                    + getString(R.string.p_payableAmt) + " : " + receivePurchaseDataModel1.getPaybleAmount() + "<br />"
                    + getString(R.string.p_dotline_1) + "<br />"
                    + getString(R.string.p_farm_sig) + "<br />"

                    + getString(R.string.p_incharge_sig) + "<br />"
                    + getString(R.string.p_incharge_name) + " : " + shareUtills.getData("INCHARGENAME") + "<br />"
                    + getString(R.string.p_print_date) + currentDate + "<br /><br />"
                    + getString(R.string.p_note) + "<br /><br /><br />";
            htmlText += "</body></html>";
            Log.e("Q2PosPrint", htmlText);
            printerDevice.printHTML(htmlText,null);

        } catch (Exception e) {

        } finally {
            // Close failures are ignored so a print error is not replaced by a close error.
            try {
                printerDevice.close();
            } catch (Exception e){ }
        }
    }

    /**
     * Binds by action and explicit package to the Evolute print service; BIND_AUTO_CREATE starts
     * the service if it is not running. The result arrives later in mServer.
     */
    private void binding() {
        Intent intent = new Intent();
        intent.setAction("com.evolute.service.printservice");
        intent.setPackage("com.evolute.sdkservice");
        bindService(intent,mServer, Service.BIND_AUTO_CREATE);
    }

    /**
     * Builds a dd/MM/yyyy timestamp for the printed lines, then checks paper by model before
     * calling printhtmlFormat. On A5, a false checkPaper prints nothing and shows no message. The
     * TPS900 branch is empty because that model prints through the handler.
     */
    void printPurchasebill() {
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdff  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = sdff.format(now);
        String currentDate = df.format(now);
        try {
            if (Build.MODEL.equals("UniPOS A5")) {
                boolean paperStatus = mPrint.checkPaper();
                if (paperStatus) {
                    printhtmlFormat(currentDate, formattedDate);
                }
            } else if (Build.MODEL.equals("TPS900")) {

            }
            else {
                    // The device opened here is closed in the finally block of printhtmlFormat
                    // when the status is 1, and here otherwise.
                    printerDevice.open();
                    // Any status other than 1 is shown raw in a snackbar after the device is
                    // closed.
                    int paperState = printerDevice.queryStatus();
                    // status 1: ready to print
                    if (paperState == 1) {
                        printhtmlFormat(currentDate, formattedDate);
                    } else {
                        printerDevice.close();
                        showSnackBar("Paper status returned :: " + paperState);
                    }
            }
        } catch (RemoteException e) {
            // RemoteException comes from the AIDL calls on the A5 path.
            Timber.e(TAG + " [PrintData] " + e);

        } catch (Exception e) {
            Timber.e(TAG + " [PrintData] " + e);
        }

    }

    /**
     * Draws the text into a 2-inch-wide bitmap at the given font size and justification, then
     * sends it as an image. On A5, paper is checked again on every call, so a roll that runs out
     * partway silently skips the remaining blocks. On CloudPOS, the device must already be open,
     * which printPurchasebill ensures. Only these two exception types are swallowed here; other
     * exceptions go to the caller.
     */
    public void printUniCode(String data, int fontSize, TextGenerator.Justify justify)  {
        try
        {
            Bitmap printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, data, fontSize, justify);
            if (Build.MODEL.equals("UniPOS A5")) {
                boolean paperStatus = mPrint.checkPaper();
                if (paperStatus) {
                    mPrint.printImg(printLogo);
                }
            } else if (Build.MODEL.equals("TPS900")) {

            } else {
                printerDevice.printBitmap(printLogo);
            }
        }catch(RemoteException | DeviceException e){}
    }

    /**
     * Prints the logo, then four centred header lines with the font shrinking from 33 to 30, then
     * the left-aligned body at 23 and the note at 28. Each printUniCode call produces its own
     * bitmap. The finally block feeds paper and closes the CloudPOS device that printPurchasebill
     * opened.
     */
    public void printhtmlFormat(String currentDate, String formattedDate) {
        try {

            String htmlText = "";
            String depttname = getString(R.string.print_dept);
            String cropname =  shareUtills.getData("CROPNAME");

            if (Build.MODEL.equals("UniPOS A5")) {
                Bitmap printLogo= BitmapFactory.decodeStream(getAssets().open("logo2.png"));
                mPrint.printImg(printLogo);
            } else if (Build.MODEL.equals("TPS900")) {
                // The finally block still runs after this return; its TPS900 branch is empty.
                return;
            }
            else {
                Bitmap printLogo= BitmapFactory.decodeStream(getAssets().open("logo2.png"));
                printerDevice.printBitmap(printLogo);
            }

            TextGenerator.Justify justify = TextGenerator.Justify.ALIGN_CENTER;
            printUniCode(depttname, 33, justify);
            String printState = getString(R.string.print_state);
            printUniCode(printState, 32, justify);
            String print_eProc = getString(R.string.print_eProc);
            printUniCode(print_eProc, 31, justify);
            String print_head = getString(R.string.print_head);
            printUniCode(print_head, 30, justify);
            justify = TextGenerator.Justify.ALIGN_LEFT;
            // The body lines are joined with \n into one plain-text string, so they print as a
            // single bitmap.
            htmlText = getString(R.string.p_dotline_1) + "\n";
            htmlText += getString(R.string.p_district) + " : " + shareUtills.getData("DISTRICTNAME") + "\n";
            htmlText += getString(R.string.p_purchaseCentre) + " : " + shareUtills.getData("CENTRENAME") + "\n";
            htmlText += getString(R.string.p_seasonId_kharif) + " : " + shareUtills.getData("CROPYEAR") + "\n";
            htmlText += getString(R.string.p_dotline_1) + "\n";
            htmlText += getString(R.string.p_purchaseId) + " : " + receivePurchaseDataModel1.getPurchaseID() + "\n";
            htmlText += getString(R.string.p_purchaseDt) + " : " + currentDate + "\n";
            htmlText += getString(R.string.p_farmerName) + " : " + receivePurchaseDataModel1.getFarmerName() + "\n";
            htmlText += getString(R.string.p_typeOffood) + " : " + receivePurchaseDataModel1.getTypeOfFood() + "\n";
            htmlText += getString(R.string.p_qty) + " : " + receivePurchaseDataModel1.getQty() + getString(R.string.quintalunits) + "\n";
            htmlText += getString(R.string.p_price) + " : " + receivePurchaseDataModel1.getPrice() + "\n";
            htmlText += getString(R.string.p_payableAmt) + " : " + receivePurchaseDataModel1.getPaybleAmount() + "\n";
            htmlText += getString(R.string.p_dotline_1) + "\n\n";
            htmlText += getString(R.string.p_farm_sig) + "\n\n";
            htmlText += getString(R.string.p_incharge_sig) + "\n";
            htmlText += getString(R.string.p_incharge_name) + " : " + shareUtills.getData("INCHARGENAME") + "\n";
            htmlText += getString(R.string.p_print_date) + currentDate  + "\n";
            htmlText  += getString(R.string.p_dotline_1) + "\n\n";
            printUniCode(htmlText, 23, justify);
            // The note is printed on its own at the larger size 28, replacing the body text in the
            // same variable.
            htmlText  = getString(R.string.p_note);
            printUniCode(htmlText, 28, justify);

            Log.e("HTML", htmlText);

        } catch (RemoteException e) {
            Timber.e(TAG + " [PrintData__] " + e);
        } catch (IOException e) {
            Timber.e(TAG + " [PrintData__] " + e);
        } catch (Exception e) {
            Timber.e(TAG + " [PrintData__] " + e);
        } finally {
            // Runs after success and after every caught failure, so the CloudPOS device is closed
            // even when printing stops partway; A5 feeds 8 lines, CloudPOS five newlines.
            try {
                if (Build.MODEL.equals("UniPOS A5")) {
                    mPrint.printLine(8);
                } else if (Build.MODEL.equals("TPS900")) {

                } else {
                    printerDevice.printText("\n\n\n\n\n");
                    printerDevice.close();
                }
            } catch (DeviceException | RemoteException e) { }
        }
    }

    /**
     * Anchored to the activity's content root, so it works without a specific view.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home arrow is handled the same way as the back key.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, it opens the search screen explicitly, so back leads
        // there whatever is below this screen in the stack.
        super.onBackPressed();
        startActivity(new Intent(this, FarmerSearchActivity.class));
        finish();
    }

    /**
     * Non-cancelable, so the user must tap the button to close it; reached through the NOPAPER
     * case on the main thread.
     */
    private void noPaperDlg() {
        System.out.println("alert >>>>>");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("noPaper");
        builder.setMessage("noPaperNotice");
        builder.setCancelable(false);
        builder.setPositiveButton("sure", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Runs the whole Telpo print off the main thread: start, reset and settings, logo, header and
     * body bitmaps, then a paper feed. Unlike printhtmlFormat, the note is appended to the body
     * and printed in the same size-23 bitmap. The finally block always posts CANCELPROMPT and
     * stops the printer.
     */
    private class contentPrintThread extends Thread {

        @Override
        public void run() {
            super.run();

            try {
                String cropname = shareUtills.getData("CROPNAME");
                // start(1) comes before every other printer call, and stop in finally pairs with
                // it.
                mUsbThermalPrinter.start(1);
                mUsbThermalPrinter.reset();
                mUsbThermalPrinter.setMonoSpace(true);
                mUsbThermalPrinter.setGray(7); // set gray
                mUsbThermalPrinter.setAlgin(0); // set align
                mUsbThermalPrinter.setLeftIndent(leftDistance); // left distance
                mUsbThermalPrinter.setLineSpace(lineDistance); // line distance
                mUsbThermalPrinter.printLogo(BitmapFactory.decodeStream(getAssets().open("logo2.png")), false);

                // Exceptions raised while building or printing the text are logged here and do not
                // reach the outer catches, so walkPaper still feeds paper afterwards.
                try {
                    Date now = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat sdff  = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                    String formattedDate = sdff.format(now);
                    String currentDate = df.format(now);
                    Bitmap printLogo;
                    String depttname = getString(R.string.print_dept);

                    TextGenerator.Justify justify = TextGenerator.Justify.ALIGN_CENTER;
                    printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, depttname, 33, justify);
                    mUsbThermalPrinter.printLogo(printLogo, false);

                    String printState = getString(R.string.print_state);
                    printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, printState, 32, justify);
                    mUsbThermalPrinter.printLogo(printLogo, false);

                    String print_eProc = getString(R.string.print_eProc);
                    printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, print_eProc, 31, justify);
                    mUsbThermalPrinter.printLogo(printLogo, false);

                    String print_head = getString(R.string.print_head);
                    printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, print_head, 30, justify);
                    mUsbThermalPrinter.printLogo(printLogo, false);

                    justify = TextGenerator.Justify.ALIGN_LEFT;

                    String htmlText = getString(R.string.p_dotline_1) + "\n";
                    htmlText += getString(R.string.p_district) + " : " + shareUtills.getData("DISTRICTNAME") + "\n";
                    htmlText += getString(R.string.p_purchaseCentre) + " : " + shareUtills.getData("CENTRENAME") + "\n";
                    htmlText += getString(R.string.p_seasonId_kharif) + " : " + shareUtills.getData("CROPYEAR") + "\n";
                    htmlText += getString(R.string.p_dotline_1) + "\n";
                    htmlText += getString(R.string.p_purchaseId) + " : " + receivePurchaseDataModel1.getPurchaseID() + "\n";
                    htmlText += getString(R.string.p_purchaseDt) + " : " + currentDate + "\n";
                    htmlText += getString(R.string.p_farmerName) + " : " + receivePurchaseDataModel1.getFarmerName() + "\n";
                    htmlText += getString(R.string.p_typeOffood) + " : " + receivePurchaseDataModel1.getTypeOfFood() + "\n";
                    htmlText += getString(R.string.p_qty) + " : " + receivePurchaseDataModel1.getQty() + getString(R.string.quintalunits) + "\n";
                    htmlText += getString(R.string.p_price) + " : " + receivePurchaseDataModel1.getPrice() + "\n";
                    htmlText += getString(R.string.p_payableAmt) + " : " + receivePurchaseDataModel1.getPaybleAmount() + "\n";
                    htmlText += getString(R.string.p_dotline_1) + "\n\n";
                    htmlText += getString(R.string.p_farm_sig) + "\n\n";
                    htmlText += getString(R.string.p_incharge_sig) + "\n";
                    htmlText += getString(R.string.p_incharge_name) + " : " + shareUtills.getData("INCHARGENAME") + "\n";
                    htmlText += getString(R.string.p_print_date) + currentDate  + "\n";
                    htmlText  += getString(R.string.p_dotline_1) + "\n\n";

                    htmlText  += getString(R.string.p_note) + "\n";
                    printLogo = TextGenerator.bmpDrawText(TextGenerator.ImageWidth.Inch_2, htmlText, 23, justify);
                    mUsbThermalPrinter.printLogo(printLogo, false);
                    Log.e("HTML", htmlText);

                } catch (Exception e) {
                    Timber.e(TAG + " [PrintData__] " + e);
                }
                // Feeds blank paper after the receipt so it can be torn off.
                mUsbThermalPrinter.walkPaper(25);
            } catch (TelpoException e) {
                // reported in the finally block
                nopaper = true;
            } catch (IOException e) {
                // reported in the finally block
            } finally {
                // Posted whether or not printing succeeded; the handler only logs it.
                handler.sendMessage(handler.obtainMessage(CANCELPROMPT, 1, 0, null));
                if (nopaper) {
                    // The toast goes through runOnUiThread because this code runs on the worker
                    // thread. The NOPAPER message then shows the blocking dialog through the
                    // handler, and any TelpoException counts as no paper.
                    runOnUiThread(() -> Toast.makeText(PurchaseSucessActivity.this, "Sorry, print roll is empty", Toast.LENGTH_SHORT).show());
                    handler.sendMessage(handler.obtainMessage(NOPAPER, 1, 0, null));
                    nopaper = false;
                }
                // Stops the printer even after a failure, so the next print can call start again.
                mUsbThermalPrinter.stop();
            }

        }
    }

    /**
     * Created on the main thread in onCreate, so its cases run on the UI thread and can show
     * dialogs and toasts.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PRINTVERSION:
                    // Expects msg.obj to be a String; any value other than "1" shows the failure
                    // toast.
                    if (!msg.obj.equals("1")) {
                        Toast.makeText(PurchaseSucessActivity.this, "operation_fail", Toast.LENGTH_LONG).show();
                    }
                    break;
                case NOPAPER:
                    noPaperDlg();
                    System.out.println("NOPAPER>>>>>>>");
                    break;
                case LOWBATTERY:
                    AlertDialog.Builder builderr = new AlertDialog.Builder(PurchaseSucessActivity.this);
                    builderr.setTitle("operation_result");
                    builderr.setMessage("LowBattery");
                    builderr.setPositiveButton("dialog_comfirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builderr.show();
                    break;
                case OVERHEAT:
                    AlertDialog.Builder builder_ = new AlertDialog.Builder(PurchaseSucessActivity.this);
                    builder_.setTitle("operation_result");
                    builder_.setMessage("overTemp");
                    builder_.setPositiveButton("dialog_comfirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder_.show();
                    break;
                case PRINTCONTENT:
                    // Each PRINTCONTENT message starts a fresh thread for one receipt.
                    new contentPrintThread().start();
                    System.out.println(">>>>>>>>>>");
                    break;
                case CANCELPROMPT:
                    System.out.println("CANCELPROMPT>>>>>>");
                    break;
                case NOBLACKBLOCK:
                    Toast.makeText(PurchaseSucessActivity.this, "maker_not_find", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
