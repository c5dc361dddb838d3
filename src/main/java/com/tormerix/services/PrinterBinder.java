/*
 * Exposes one POS printer to callers through two printing paths, picked by the shared
 * GlobalTransData special-font flag. When the flag is true, text, images and settings go straight
 * to the opened PosPrinter cache, and its event listener reports progress. When it is false, they
 * go to the PrintService singleton together with the PrintParams kept here. The print and
 * printNoFeed methods parse a JSON job on a worker thread and turn each "spos" entry into
 * PosPrinter cache calls through PrintModel. Progress reaches the caller's OnPrinterListener
 * through the private PrinterListener adapter, which drops events while no callback is registered.
 */
package com.tormerix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.base.application.BaseService;
import com.tormerix.define.PrinterInfo;
import com.tormerix.define.Property;
import com.tormerix.log.LogUtil;
import com.tormerix.models.AIDLPrintModel;
import com.tormerix.models.AIDLPrintTaskManager;
import com.tormerix.printService.PrintJsonFactory;
import com.tormerix.printService.PrintParams;
import com.tormerix.printService.PrintService;
import com.tormerix.utils.FileOperate;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.SaveBitmap;
import com.tormerix.verify.DataVerify;
import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;
import com.pos.sdk.printer.PosPrinterInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrinterBinder extends BaseService {

	private static String TAG = "AIDLPrinterService";
	/**
	 * Codes reported to the caller through PrinterListener.onError; mPrintEventListener maps raw
	 * PosPrinter error codes onto these, plus -40006 for its battery cases.
	 */
	public static final int PRINTER_ERROR_NO_PAPER = -40002;//打印机缺纸
	public static final int PRINTER_ERROR_OVER_HEAT = -40003;//打印机过热
	public static final int PRINTER_ERROR_OTHER = -40005;//打印其他错误

	private static String bmp_url = "/sdcard/com.android.cuppos_aidl/sign/sign/sign/sign/bmp.bmp";
	/**
	 * PrintModel overwrites this path for every image unit, so it only holds the file named for
	 * the most recent image.
	 */
	private static String jpg_url = "/sdcard/com.android.cuppos_aidl/sign/sign/sign/sign/jpg.bmp";
	// 异步回调
	private OnPrinterListener printer_callback = null;
	// 打印机信息
	private PrinterInfo mPrinterInfo = null;
	// 打印参数集
	private PrintParams printParams = new PrintParams(1, 0, 10);

	// 打印过程回调监听
	private PrinterListener printerListener = new PrinterListener() {
		@Override
		public void onStart() {
			// A null callback is normal before print, beginPrint or refreshCallBack has run, and
			// the event is then dropped rather than thrown; the same guard is used in onFinish and
			// onError.
			if (printer_callback != null) {
				if(LogUtil.LOG_PRINT){
					LogUtil.si(getClass(), "printerListener.onStart");
				}
				printer_callback.onStart();
			}
		}

		@Override
		public void onFinish() {
			if (printer_callback != null) {
				if(LogUtil.LOG_PRINT){
					LogUtil.si(getClass(), "printerListener.onFinish");
				}
				printer_callback.onFinish();
			}
		}

		@Override
		public void onError(int error, String errMsg) {
			if (printer_callback != null) {
				if(LogUtil.LOG_PRINT){
					LogUtil.si(getClass(), "printerListener.onError:" + error + ":" + errMsg);
				}
				printer_callback.onError(error, errMsg);
			}
		}

	};
	/**
	 * Cursor into the bitmaps array passed to print or printNoFeed; each image unit takes the next
	 * slot, and the cursor goes back to 0 after a job has been built so the next job starts at
	 * bitmaps[0].
	 */
	private int bitmapIndex = 0;
	/**
	 * Extra blank lines that print appends after the job's three fixed newlines; set by
	 * printBottomFeedLine and ignored by printNoFeed.
	 */
	private int feedlineNum = 0;
	/**
	 * Holds the last parsed job from either print method; it is only read inside the same run.
	 */
	private JSONObject parsedJson = null;
	private String feedline = "";
	/**
	 * The opened printer handle that every special-font path writes to; it stays null when no
	 * printer was found at construction.
	 */
	private PosPrinter mPosPrinter = null;
	/**
	 * Cached printer count; selectPosPrinter checks its index against this value, which only the
	 * constructor and getPrinterInfo refresh.
	 */
	private int printerNum = 0;

	public PrinterBinder(Context context) {
		androidContext = context;
		// The field has no value yet at this point, so this block always runs once per instance.
		if (mPosPrinter == null) {
			printerNum = PosPrinter.getNumberOfPrinters();
			if (printerNum > 0) {
				if(LogUtil.LOG_PRINT){
					LogUtil.si(getClass(), "打印机数量为:"+printerNum);
					LogUtil.si(getClass(), "The number of printers is:"+printerNum);
				}
				PosPrinterInfo info = new PosPrinterInfo();
				PosPrinter.getPrinterInfo(0, info);
				// The pixel-width reading only decides whether the width is logged; printer 0 is
				// opened either way.
				if (info.mPixelX != 0xFFFFF) {
					if(LogUtil.LOG_PRINT){
						LogUtil.si(getClass(), "获取打印机X轴像素点长度为" + info.mPixelX);
						LogUtil.si(getClass(), "Get the printer X axis pixel point length " + info.mPixelX);
					}
				}
				// Printer 0 is the default; selectPosPrinter can later release it and open another
				// index.
				mPosPrinter = PosPrinter.open(0);
			} else {
				if(LogUtil.LOG_PRINT){
					LogUtil.se(getClass(),  "无打印机！请检查设备！");
					LogUtil.se(getClass(),  "No printer!Please check the equipment!");
				}
			}
		}

		//注册底层服务异常监听
		IntentFilter intentFilter = new IntentFilter();
		// reconnectReceiver is declared below this constructor, but field initializers run before
		// the constructor body, so it is already set when it is registered here.
		intentFilter.addAction("com.pos.action.RECONNECT_POS_SERVICE");
		context.registerReceiver(reconnectReceiver, intentFilter);
	}

	// 底层服务异常监听
	private BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
		// When the broadcast arrives, printer 0 is opened again and replaces mPosPrinter; if no
		// printer is counted, the old handle is kept.
		@Override
		public void onReceive(Context context, Intent intent) {
			if(LogUtil.LOG_PRINT){
				LogUtil.se(getClass(),  "底层service出现异常，重新初始化打印机实例");
				LogUtil.se(getClass(),  "The underlying service has an exception，reinitializes the printer instance");
			}
			if (PosPrinter.getNumberOfPrinters() > 0) {
				PosPrinterInfo info = new PosPrinterInfo();
				PosPrinter.getPrinterInfo(0, info);
				if (info.mPixelX != 0xFFFFF) {
					if(LogUtil.LOG_PRINT){
						LogUtil.si(getClass(),  "获取打印机X轴像素点长度为" + info.mPixelX);
						LogUtil.si(getClass(),  "Get the printer X axis pixel point length " + info.mPixelX);
					}

				}
				mPosPrinter = PosPrinter.open(0);
			}
		}
	};

	/**
	 * Get printer information.
	 * 
	 * @return printer information
	 */
	public PrinterInfo getPrinterInfoForNow() {

		// Built only once, from printer 0, and then reused; selectPosPrinter writes into the same
		// object, so later calls reflect the selected printer.
		if (mPrinterInfo == null) {
			mPrinterInfo = new PrinterInfo();

			PosPrinterInfo info = new PosPrinterInfo();
			PosPrinter.getPrinterInfo(0, info);
			mPrinterInfo.setType(info.mType);
			mPrinterInfo.setName(info.mName);
			mPrinterInfo.setMac(info.mAddress);
			mPrinterInfo.setId(0);
		}
		return mPrinterInfo;
	}

	/**
	 * Gets the number of printers.
	 * 
	 * @return the number of printers
	 */
	public int getPrinterNum() {
		// Asks the SDK each time and does not update the cached printerNum.
		return PosPrinter.getNumberOfPrinters();
	}

	/**
	 * Get all printer information.
	 * 
	 * @return printer information
	 */
	public List<PrinterInfo> getPrinterInfo() {
		List<PrinterInfo> list = new ArrayList<PrinterInfo>();
		// Refreshes printerNum as a side effect, so calling this changes the bound that
		// selectPosPrinter enforces.
		printerNum = PosPrinter.getNumberOfPrinters();
		if (printerNum > 0) {
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "getNumberOfPrinters numOfPrinter= " + printerNum);
			for (int i = 0; i < printerNum; i++) {
				PosPrinterInfo info = new PosPrinterInfo();
				PrinterInfo printerInfo = new PrinterInfo();
				PosPrinter.getPrinterInfo(i, info);
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "i = " + i + ", info= " + info.toString());
				printerInfo.setType(info.mType);
				printerInfo.setName(info.mName);
				printerInfo.setMac(info.mAddress);
				printerInfo.setId(i);
				list.add(printerInfo);
			}
		} else {
			// No printers gives null, not an empty list, so callers must check for null.
			return null;
		}
		return list;
	}

	/**
	 * select Printer Index.
	 * 
	 * @return true success false error
	 */
	public boolean selectPosPrinter(final int index) {
		// With printerNum 2, index 2 or more is refused here; a negative index is not checked and
		// goes on to PosPrinter.open.
		if(index>(printerNum-1)){
			LogUtil.se(getClass(), LogUtil.LOG_PRINT,"选择打印机索引溢出，设备打印机数目为"+printerNum+"选择索引不能大于"+(printerNum-1)+"选择索引"+this.bitmapIndex);
			LogUtil.se(getClass(), LogUtil.LOG_PRINT,"Select printer index overflow，the number of equipment printers is "+printerNum+"select the index cannot be greater than "+(printerNum-1)+"choose the index "+this.bitmapIndex);
			return false;
		}
		// The current handle is released before the new one is opened.
		if (mPosPrinter != null) {
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "release PosPrinter!");
			mPosPrinter.release();
			mPosPrinter = null;
		}
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "selectPosPrinter [" + index + "]");
		// Opening may return null; in that case the else branch falls back to printer 0 so a
		// handle is still present.
		mPosPrinter = PosPrinter.open(index);
		PosPrinterInfo info = new PosPrinterInfo();
		if (mPrinterInfo == null) {
			mPrinterInfo = new PrinterInfo();
		}
		if (mPosPrinter != null) {
			PosPrinter.getPrinterInfo(index, info);
			mPrinterInfo.setType(info.mType);
			mPrinterInfo.setName(info.mName);
			mPrinterInfo.setMac(info.mAddress);
			mPrinterInfo.setId(index);
			return true;
		} else {
			// The fallback reopens printer 0 and records id 0, but still returns false so the
			// caller knows the requested printer was not selected.
			mPosPrinter = PosPrinter.open(0);
			PosPrinter.getPrinterInfo(0, info);
			mPrinterInfo.setType(info.mType);
			mPrinterInfo.setName(info.mName);
			mPrinterInfo.setMac(info.mAddress);
			mPrinterInfo.setId(0);
			return false;
		}
	}

	/**
	 * Add printing data.
	 */
	@JavascriptInterface
	public void print(final String jsondata, final Bitmap[] bitmaps,
			final OnPrinterListener listener) throws Exception {
		// Each call starts its own thread and returns at once; results arrive only through the
		// listener. The worker writes the shared printer_callback, parsedJson and bitmapIndex
		// fields and the static task list in AIDLPrintTaskManager.
		Thread normal_print_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Key-stroke stepping is turned off for the job; it is turned back on by the JSON
				// error handler below, by mPrintEventListener.onError, and by onInfo when the job
				// has finished.
				setPrintStepEnable(false);
				// Stored before any work so that the errors and events of this job reach this
				// listener.
				printer_callback = listener;

				try {
					// A false flag hands the whole JSON and bitmaps to PrintJsonFactory and
					// PrintService, using the shared printParams; the else branch builds the job
					// on PosPrinter here.
					if (!GlobalTransData.getInstance().getSpecialFont()) { //不是特殊字体
						new PrintJsonFactory(jsondata, bitmaps)
								.AddToPrintService(printParams);
						PrintService.getInstance().print(printer_callback);
					} else {

						// Invalid JSON, or a missing "spos" array, throws a JSONException, which
						// the catch below reports as PRINTER_ERROR_OTHER.
						parsedJson = new JSONObject(jsondata);
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------获取打印单元数据------");
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Gets the print cell data------");
						JSONArray  data= parsedJson.getJSONArray("spos");
						for (int i = 0; i < data.length(); i++) {
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "获取第"+(i+1)+"JSON数据");
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Get the "+(i+1)+" JSON data");

							// Each array element becomes one unit, tagged with its position, and
							// is queued in AIDLPrintTaskManager before any printer call is made.
							AIDLPrintModel unit = new AIDLPrintModel((JSONObject)data.opt(i), i);
							AIDLPrintTaskManager.addTask(unit);
						}
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------开始打印数据------");
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Start printing data------");
						// The cache is cleared before units are added so that text left over from
						// earlier addText calls is not printed with this job.
						mPosPrinter.cleanCache();			
						// The listener must be attached before print so that onInfo and onError
						// for this job reach mPrintEventListener.
						mPosPrinter.setOnEventListener(mPrintEventListener);
						for(int i=0;i<AIDLPrintTaskManager.getTaskSize();i++){
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "组织第"+(i+1)+"条打印数据");
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Organizing the "+(i+1)+" print data");
							// Units are turned into cache entries in queue order; image units take
							// bitmaps in the same order, so the Nth image unit uses the Nth
							// non-null bitmap.
							PrintModel(AIDLPrintTaskManager.getTask(i),bitmaps);
						}
						// The static queue is emptied so that the next job does not print these
						// units again.
						AIDLPrintTaskManager.clearTask();
						bitmapIndex=0;
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------onStart()------");
						// onStart is sent before print is called; onFinish or onError follows
						// later from mPrintEventListener.
						printerListener.onStart();
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------组织feedline------");
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Organization feedline------");
						// The trailing feed is three newlines plus feedlineNum more: with
						// feedlineNum 2 the string holds 5 newlines.
						feedline = "\n\n\n";

						for (int i = 0; i < feedlineNum; i++) {
							feedline += "\n";
						}
						mPosPrinter.addTextToCurCache(feedline);
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Print()------");
						mPosPrinter.print();					
					}
				} catch (JSONException e) {
					// Step mode is turned back on because no print was started and no printer
					// event will arrive to do it.
					e.printStackTrace();
					setPrintStepEnable(true);
					printerListener.onError(PRINTER_ERROR_OTHER, "Invalid print data: " + e.getMessage());
				}
			}
		});
		normal_print_thread.start(); // 启动线程
	}


	/**
	 * 不追加走纸行的打印
	 * @param jsondata 打印内容json
	 * @param bitmaps 需要打印的图片数组
	 * @param listener 异步回调
	 * @throws Exception
	 */
	@JavascriptInterface
	public void printNoFeed(final String jsondata, final Bitmap[] bitmaps,
							final OnPrinterListener listener) throws Exception {
		// Same flow as print, including the shared fields and the error handling, except that no
		// trailing feed lines are added to the cache.
		Thread normal_print_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				setPrintStepEnable(false);
				printer_callback = listener;
				try {
					if (!GlobalTransData.getInstance().getSpecialFont()) { //不是特殊字体
						new PrintJsonFactory(jsondata, bitmaps)
								.AddToPrintService(printParams);
						PrintService.getInstance().print(printer_callback);
					} else {

						parsedJson = new JSONObject(jsondata);
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------获取打印单元数据------");
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Gets the print cell data------");

						JSONArray  data= parsedJson.getJSONArray("spos");
						for (int i = 0; i < data.length(); i++) {
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "获取第"+(i+1)+"JSON数据");
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Get the "+(i+1)+" JSON data");

							AIDLPrintModel unit = new AIDLPrintModel((JSONObject)data.opt(i), i);
							AIDLPrintTaskManager.addTask(unit);
						}
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------开始打印数据------");
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Start printing data------");
						mPosPrinter.cleanCache();
						mPosPrinter.setOnEventListener(mPrintEventListener);
						for(int i=0;i<AIDLPrintTaskManager.getTaskSize();i++){
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "组织第"+(i+1)+"条打印数据");
							LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Organizing the "+(i+1)+" print data");
							PrintModel(AIDLPrintTaskManager.getTask(i),bitmaps);
						}
						AIDLPrintTaskManager.clearTask();
						// Reset so that the next job again takes its first image from bitmaps[0].
						bitmapIndex=0;
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------onStart()------");
						printerListener.onStart();
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Print()------");
						mPosPrinter.print();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					setPrintStepEnable(true);
					printerListener.onError(PRINTER_ERROR_OTHER, "Invalid print data: " + e.getMessage());
				}
			}
		});
		normal_print_thread.start(); // 启动线程
	}


	/**
	 * 底部额外走纸行数
	 *
	 * @param num 走纸行数
	 * @throws Exception
	 */
	@JavascriptInterface
	public void printBottomFeedLine(int num) throws Exception {
		// Only stored; the value takes effect on the next print call and stays until it is
		// changed.
		feedlineNum = num;
	}

	/**
	 * 将打印单元添加到打印缓存
	 *
	 * @param printJson
	 * @param bitmaps
	 */
	@JavascriptInterface
	public void PrintModel(AIDLPrintModel printJson, Bitmap[] bitmaps) {

		// One Parameters object is read and then changed per unit; settings changed by earlier
		// units, such as font size, carry over into later ones.
		PosPrinter.Parameters params = mPosPrinter.getParameters();

		// Content type 1 is text, 2 is an image taken from the bitmaps array, 3 and 4 are image
		// files named by the unit's content; any other type adds nothing.
		switch (printJson.getContentType()) {

			case 1:// 文本
			{
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------增加文本打印数据------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Add text print data------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------设置字体大小:" + printJson.getSize());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Set font size:" + printJson.getSize());
				// The unit's size is used as the font size.
				params.setFontSize(printJson.getSize());

				// The line height passed to DataVerify is estimated as font size times 4/3, in
				// integer arithmetic: size 24 gives 32, size 20 gives 26.
				DataVerify.getInstance().verifyPrint(
						printJson.getSize() * 4 / 3);
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------增加文本打印数据1------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Add text print data1------");

				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "加粗 = " + printJson.getBold());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "bold = " + printJson.getBold());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "斜体 = " + printJson.getItalic());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "italics= " + printJson.getItalic());
				// Effect values: 0 normal, 1 bold, 2 italic, 3 bold italic; setParameters reads
				// the same values back when it maps them onto PrintService formats.
				if (printJson.getBold() == true && printJson.getItalic() == true) {
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "加粗斜体 ");
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Bold italic ");

					params.setFontEffet(3);
				} else if (printJson.getBold() == true
						&& printJson.getItalic() == false) {
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "加粗");
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "bold");
					params.setFontEffet(1);
				} else if (printJson.getItalic() == true
						&& printJson.getBold() == false) {
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "斜体");
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "italic");
					params.setFontEffet(2);
				} else {
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "正常");
					LogUtil.si(getClass(), LogUtil.LOG_PRINT, "normal");
					params.setFontEffet(0);
				}

				// Positions 5, 6 and 7 map to align 0 (left), 1 (centre) and 2 (right); parameters
				// must be applied before the text is added so that the cached text uses them.
				switch (printJson.getPosition()) {
					case 5: // 左对齐
						params.setPrintAlign(0);
						mPosPrinter.setParameters(params);
						mPosPrinter.addTextToCurCache(printJson.getContent());
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "left");
						break;
					case 6: // 居中
						params.setPrintAlign(1);
						mPosPrinter.setParameters(params);
						mPosPrinter.addTextToCurCache(printJson.getContent());
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "center");
						break;
					case 7: // 右对齐
						params.setPrintAlign(2);
						mPosPrinter.setParameters(params);
						mPosPrinter.addTextToCurCache(printJson.getContent());
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "right");
						break;
					// For text, any other position prints left-aligned.
					default:
						params.setPrintAlign(0);
						mPosPrinter.setParameters(params);
						mPosPrinter.addTextToCurCache(printJson.getContent());
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "left");
						break;
				}
			}
			break;
			case 2: //图片JPG/PNG
			{
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------增加JPG图片数据------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Add JPG image data------");

				// An image unit with no bitmaps, or with more image units than bitmaps, adds
				// nothing and does not advance the cursor.
				if (bitmaps != null && bitmapIndex < bitmaps.length) {
					if (bitmaps[bitmapIndex] != null) {
						// The cursor moves on only when the slot is non-null, so a null slot is
						// offered again to the next image unit.
						bitmapIndex++;

						// Uses the slot just consumed, bitmapIndex - 1; the result is at most 384
						// wide, and its height times 4/3 is the estimate passed to DataVerify.
						Bitmap bitmap = getFixedBitmap(bitmaps[bitmapIndex - 1]);
						int width = bitmap.getWidth();
						DataVerify.getInstance().verifyPrint(
								bitmap.getHeight() * 4 / 3);
						// The file is named with the cursor value after it has moved on, so the
						// first image becomes jpg1.bmp.
						new SaveBitmap().saveBmp(bitmap, "jpg" + bitmapIndex + ".bmp");
						// The cache reads the image from this path, which uses the same index as
						// the name saved just above.
						jpg_url = "/sdcard/com.android.cuppos_aidl/sign/sign/jpg"
								+ bitmapIndex + ".bmp";
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "路径:" + jpg_url + " 宽度为:" + width);
						LogUtil.si(getClass(), LogUtil.LOG_PRINT, "path:" + jpg_url + " width is:" + width);

						// Only images whose width is a multiple of 8 are added; getFixedBitmap
						// normally returns such widths.
						if (width % 8 != 0) {
						} else {

							switch (printJson.getPosition()) {
								case 5:
									params.setPrintAlign(0);
									mPosPrinter.setParameters(params);
									mPosPrinter.addBmpToCurCache(jpg_url);
									break;
								case 6:
									params.setPrintAlign(1);
									mPosPrinter.setParameters(params);
									mPosPrinter.addBmpToCurCache(jpg_url);
									break;
								case 7:
									params.setPrintAlign(2);
									mPosPrinter.setParameters(params);
									mPosPrinter.addBmpToCurCache(jpg_url);
									break;
								default:
									params.setPrintAlign(0);
									mPosPrinter.setParameters(params);
									mPosPrinter.addBmpToCurCache(jpg_url);
									break;
							}
						}
					}
				}
			}
			break;
			case 3: { // 一维码
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------增加一维码图片数据------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Add one-dimensional image data------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "路径:" + printJson.getContent() + " 宽度为:"
						+ printJson.getSize());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "path:" + printJson.getContent() + " width is:"
						+ printJson.getSize());

				// For a one-dimensional code the height estimate uses the unit's height, while the
				// QR case below uses its size.
				DataVerify.getInstance().verifyPrint(
						printJson.getHeight() * 4 / 3);
				// The content is a file path handed straight to addBmpToCurCache, and the size
				// must be a multiple of 8 for anything to be added.
				if (printJson.getSize() % 8 != 0) {
				} else {
					switch (printJson.getPosition()) {
						case 5:
							params.setPrintAlign(0);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						case 6:
							params.setPrintAlign(1);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						case 7:
							params.setPrintAlign(2);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						// Unlike text and images, a code unit with a position outside 5–7 adds
						// nothing at all.
						default:
							break;
					}
				}
			}
			break;
			case 4: { // 二维码
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------增加二维码图片数据------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "-------Add two-dimensional image data------");
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "路径:" + printJson.getContent() + " 宽度为:"
						+ printJson.getSize());
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "path:" + printJson.getContent() + " width is:"
						+ printJson.getSize());

				// The size serves both as the width check and as the height estimate: size 200
				// passes the check and sends 266 to DataVerify.
				DataVerify.getInstance().verifyPrint(
						printJson.getSize() * 4 / 3);
				if (printJson.getSize() % 8 != 0) {
				} else {
					switch (printJson.getPosition()) {
						case 5:
							params.setPrintAlign(0);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						case 6:
							params.setPrintAlign(1);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						case 7:
							params.setPrintAlign(2);
							mPosPrinter.setParameters(params);
							mPosPrinter
									.addBmpToCurCache(printJson.getContent());
							break;
						default:
							break;
					}
				}
			}
			break;

			// Unknown content types are skipped, and the success log below is still written.
			default:
				break;
		}
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "添加数据成功");
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Add data success");
	}

	/**
	 * 调整图片尺寸，使宽度不超过384且为8的倍数
	 */
	@JavascriptInterface
	public Bitmap getFixedBitmap(Bitmap bitmap) {
		// Returns a new scaled copy and leaves the input bitmap unchanged; a null input throws on
		// getWidth.
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "getFixedBitmap");
		// get image width and height
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "原来width = " + width + " 原来height = " + height);
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "The original width = " + width + " The original height = " + height);
		//If the width of the image is greater than 384, scaled to 384 wide, the height in proportion (rounded up)
		if(width>384){
			// Height is scaled to match and rounded up: 500x300 gives (300*384+499)/500 = 231,
			// since 230.4 rounds up.
			height=(height*384+width-1)/width;
			width=384;
		}
		// After the cap, a width of 384 leaves fix 0 and no further change is made.
		int fix = width % 8;
		if (fix != 0) {
			if (width > 8) {
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "宽度大于8 缩放fix = " + fix);
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "The width is greater than 8 to scale fix = " + fix);
				// Width drops to the multiple of 8 below it, for example 100 becomes 96, and
				// height is reduced by the same 4 pixels.
				width = width - fix;
				height = height - fix;
			} else {
				LogUtil.se(getClass(), LogUtil.LOG_PRINT, "图片宽度小于8，请确认图片是否存在异常");
				LogUtil.se(getClass(), LogUtil.LOG_PRINT, "The image width is less than 8，please confirm whether the picture is abnormal");
				// Widths from 1 to 7 are raised to 8; for example a width of 5 gives fix 3.
				fix = 8 - fix;
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "宽度小于8 扩大fix = " + fix);
				LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Width less than 8 expands fix = " + fix);
				width = width + fix;
				height = height + fix;
			}
		}
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "width = " + width);
		LogUtil.si(getClass(), LogUtil.LOG_PRINT, "height = " + height);
		// The true filter flag asks for smoothed scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 设置打印字体大小
	 * 
	 * @param size
	 *            font size.
	 */
	@JavascriptInterface
	public void setFontSize(int size) throws Exception {
		// Acts on the PosPrinter only, whatever the special-font flag says.
		PosPrinter.Parameters params = mPosPrinter.getParameters();
		params.setFontSize(size);
		mPosPrinter.setParameters(params);
	}

	/**
	 * 设置打印字体,字库文件的存放目录：/system/fonts
	 * 
	 * @param path
	 *            font path.
	 * 
	 */
	@JavascriptInterface
	public void setPrintFont(String path) throws Exception {
		// 判断Printlib是否存在，存在且设置的字体为宋体时，改用PrintService打印
		if (Property.getInstance().isPrintLibExist()
				&& (path == "simsun.ttc" || path.contains("simsun") || path.contains("songti"))) {
			// 设置当前打印所使用SDK函数
			GlobalTransData.getInstance().setSpecialFont(false);
		} else {
			// Reached unless the print library exists and the name matches simsun or songti, in
			// which case the flag is cleared and PrintService prints instead. Here the name is
			// checked first, so an unsafe name throws before any printer setting changes.
			requireInsideFolder("/system/fonts/", path);
			PosPrinter.Parameters params = mPosPrinter.getParameters();
			params.setFontName("/system/fonts/" + path);
			mPosPrinter.setParameters(params);
			// Setting the flag sends later addText, addBitMap, beginPrint and setting calls to the
			// PosPrinter path.
			GlobalTransData.getInstance().setSpecialFont(true);
		}
	}

	/**
	 * 设置打印字体， 可以将临时字体文件放在assets文件夹中，会先复制到sd卡，然后设置打印字体
	 * 
	 * @param path
	 *            font path.
	 * 
	 */
	@JavascriptInterface
	public void setPrintFontByAsserts(String path) throws Exception {
		// 判断Printlib是否存在，存在且设置的字体为宋体时，改用PrintService打印
		if (Property.getInstance().isPrintLibExist()
				&& (path == "simsun.ttc" || path.contains("simsun") || path.contains("songti"))) {
			// 设置当前打印所使用SDK函数
			GlobalTransData.getInstance().setSpecialFont(false);
		} else {
			// The name is checked before the copy, so a name that resolves outside /sdcard/fonts/
			// throws before anything is written.
			requireInsideFolder("/sdcard/fonts/", path);
			// The asset named by path is copied to /sdcard/fonts/ under the same name and then set
			// as the printer font.
			FileOperate.copyFileToSD(this.androidContext, path,
					"/sdcard/fonts/", path);
			PosPrinter.Parameters params = mPosPrinter.getParameters();
			params.setFontName("/sdcard/fonts/" + path);
			mPosPrinter.setParameters(params);
			GlobalTransData.getInstance().setSpecialFont(true);
		}
	}

	/**
	 * 确认文件名解析后仍位于指定目录内
	 */
	private static void requireInsideFolder(String folder, String name) throws IOException {
		// Both paths are made canonical, so ".." parts and symbolic links are resolved before they
		// are compared.
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		// The trailing separator makes "." fail, since it resolves to the folder itself, and stops
		// a sibling folder whose name begins the same way from passing; "../x" resolves outside
		// and throws.
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IllegalArgumentException("Invalid font path: " + name);
		}
	}

	/**
	 * 设置按键步进打印开关
	 * 
	 * @param enable
	 */
	private void setPrintStepEnable(boolean enable) {
		// Value 1 turns key-stroke stepping on and 0 turns it off; the change is applied only
		// through setParameters.
		PosPrinter.Parameters params = mPosPrinter.getParameters();
		if (enable) {
			params.setPrintStepByKeyStroke(1);
		} else {
			params.setPrintStepByKeyStroke(0);
		}
		mPosPrinter.setParameters(params);
	}

	/**
	 * 设置打印浓度
	 * 
	 * @param gray
	 *            print gray.
	 */
	@JavascriptInterface
	public void setPrintGray(int gray) throws Exception {
		// Gray goes to the device under the PosPrinter path and to PrintService otherwise.
		if (GlobalTransData.getInstance().getSpecialFont()) {
			PosPrinter.Parameters params = mPosPrinter.getParameters();
			params.setPrintGray(gray);
			mPosPrinter.setParameters(params);
		} else {
			PrintService.getInstance().setPrintGray(gray);
		}
	}

	/**
	 * 设置打印行间距
	 * 
	 * @param space
	 *            line space.
	 */
	@JavascriptInterface
	public void setLineSpace(int space) throws Exception {
		if (GlobalTransData.getInstance().getSpecialFont()) {
			PosPrinter.Parameters params = mPosPrinter.getParameters();
			params.setLineSpace(space);
			mPosPrinter.setParameters(params);
		} else {
			// In PrintService mode the spacing is only stored in printParams and is used by later
			// addText and addBitMap calls.
			printParams.setLinespace(space);
		}
	}

	/**
	 * 设置打印参数，包括字体大小、字体效果、对齐方式和行间距。
	 * 
	 * @param params
	 *            print parameter.
	 */
	@JavascriptInterface
	public void setParameters(PosPrinter.Parameters params) throws Exception {
		// In PrintService mode the PosPrinter is left unchanged; size, effect and align are folded
		// into printParams instead.
		if (GlobalTransData.getInstance().getSpecialFont()) {
			mPosPrinter.setParameters(params);
		} else {
			// Sizes of 24 and up map to format 2 or 12, 18 to 23 map to 1 or 11, and smaller sizes
			// map to 0 or 10; bold or bold italic (1 or 3) adds ten. Size 20 with effect 2 gives
			// format 1.
			if (params.getFontSize() >= 24) {
				if (params.getFontEffet() == 3
						|| params.getFontEffet() == 1) {
					printParams.setFormat(12);
				} else {
					printParams.setFormat(2);
				}
			} else if (params.getFontSize() >= 18) {
				if (params.getFontEffet() == 3
						|| params.getFontEffet() == 1) {
					printParams.setFormat(11);
				} else {
					printParams.setFormat(1);
				}
			} else {
				if (params.getFontEffet() == 3
						|| params.getFontEffet() == 1) {
					printParams.setFormat(10);
				} else {
					printParams.setFormat(0);
				}
			}
			// Align values other than 0, 1 and 2 leave the stored align as it was.
			switch (params.getPrintAlign()) {
				case 1:
					printParams.setAlign(1);
					break;
				case 0:
					printParams.setAlign(0);
					break;
				case 2:
					printParams.setAlign(2);
					break;
				default:
					break;
			}
			// Line spacing is copied for every call in this mode.
			printParams.setLinespace(params.getLineSpace());
		}
	}

	@JavascriptInterface
	public com.pos.sdk.printer.PosPrinter.Parameters getParameters()
			throws Exception {
		// In PrintService mode the printer's current parameters are used as a base and overwritten
		// from printParams.
		if (GlobalTransData.getInstance().getSpecialFont()) {
			return mPosPrinter.getParameters();
		} else {
			PosPrinter.Parameters param = mPosPrinter.getParameters();

			// Reverses the mapping in setParameters, but only to sizes 24, 18 or 12 and effects 0
			// or 1: size 20 set as italic reads back as 18 normal.
			switch (printParams.getFormat()) {
				case 12: // 大粗体
					param.setFontSize(24);
					param.setFontEffet(1);
					break;
				case 11: // 中粗体
					param.setFontSize(18);
					param.setFontEffet(1);
					break;
				case 10: // 小粗体
					param.setFontSize(12);
					param.setFontEffet(1);
					break;
				case 2: // 大字体
					param.setFontSize(24);
					param.setFontEffet(0);
					break;
				case 1: // 中字体
					param.setFontSize(18);
					param.setFontEffet(0);
					break;
				case 0: // 小字体
					param.setFontSize(12);
					param.setFontEffet(0);
					break;
				default:
					param.setFontSize(18);
					param.setFontEffet(0);
					break;
			}
			// An unknown stored align reads back as left (0).
			switch (printParams.getAlign()) {
				case 0:
					param.setPrintAlign(0);
					break;
				case 2:
					param.setPrintAlign(2);
					break;
				case 1:
					param.setPrintAlign(1);
					break;
				default:
					param.setPrintAlign(0);
					break;
			}
			param.setLineSpace(printParams.getLinespace());

			return param;
		}
	}

	/**
	 * 清除打印缓存
	 * 
	 */
	@JavascriptInterface
	public void cleanCache() {
		// Only the cache of the active path is cleared; the other path's cache is left as it is.
		if (GlobalTransData.getInstance().getSpecialFont()) {
			mPosPrinter.cleanCache();
		} else {
			PrintService.getInstance().cleanCache();
		}
	}

	/**
	 * 添加文本到打印缓存
	 * 
	 * @param text
	 *            text.
	 */
	@JavascriptInterface
	public void addText(String text) {
		if (GlobalTransData.getInstance().getSpecialFont()) {
			mPosPrinter.addTextToCurCache(text);
			try {
				// getParameters is read after the text is added; font size times 4/3 estimates the
				// line height, and any failure here is only logged so that the text stays in the
				// cache.
				int lineHeight = getParameters().getFontSize() * 4 / 3;
				DataVerify.getInstance().verifyPrint(lineHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// PrintService receives the shared printParams, so format, align and spacing set
			// earlier apply to this text.
			PrintService.getInstance().addTextToCurCache(text, printParams);
			// The height estimate is 16, 24 or 32 by format size, plus line spacing; bold does not
			// change it. Format 11 with spacing 6 sends 30.
			switch (printParams.getFormat()) {
				case 12: // 大粗体
					DataVerify.getInstance().verifyPrint(
							32 + printParams.getLinespace());
					break;
				case 11: // 中粗体
					DataVerify.getInstance().verifyPrint(
							24 + printParams.getLinespace());
					break;
				case 10: // 小粗体
					DataVerify.getInstance().verifyPrint(
							16 + printParams.getLinespace());
					break;
				case 2: // 大字体
					DataVerify.getInstance().verifyPrint(
							32 + printParams.getLinespace());
					break;
				case 1: // 中字体
					DataVerify.getInstance().verifyPrint(
							24 + printParams.getLinespace());
					break;
				case 0: // 小字体
					DataVerify.getInstance().verifyPrint(
							16 + printParams.getLinespace());
					break;
				default:
					DataVerify.getInstance().verifyPrint(
							24 + printParams.getLinespace());
					break;
			}
		}
	}

	/**
	 * 添加图片到打印缓存
	 * 
	 * @param path
	 *            bitmap path.
	 */
	@JavascriptInterface
	public void addBitMap(String path) {
		if (GlobalTransData.getInstance().getSpecialFont()) {
			mPosPrinter.addBmpToCurCache(path);
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// A file that cannot be decoded is counted as height 0, while its path is still added
			// to the PosPrinter cache.
			DataVerify.getInstance().verifyPrint(bitmap == null ? 0 : bitmap.getHeight());
		} else {
			// In PrintService mode the file is decoded first and is added only if decoding works.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			DataVerify.getInstance().verifyPrint(bitmap == null ? 0 : bitmap.getHeight());
			if (bitmap != null) {
				PrintService.getInstance().addBmpToCurCache(bitmap, printParams);
			}
		}

	}

	/**
	 * 开始打印缓存中的数据，结果通过异步回调返回。
	 * 
	 * @param listener
	 */
	@JavascriptInterface
	public void beginPrint(com.tormerix.aidl.OnPrinterListener listener) {

		// Replaces the stored callback before the branch, so both paths report to this listener.
		printer_callback = listener;
		// onStart is sent and the event listener attached before print, the same order used by the
		// JSON print path.
		if (GlobalTransData.getInstance().getSpecialFont()) {
			printerListener.onStart();
			mPosPrinter.setOnEventListener(mPrintEventListener);
			mPosPrinter.print();
		} else {
			// PrintService reports progress itself through the callback it receives.
			PrintService.getInstance().print(printer_callback);
		}
	}

	/**
	 * 直接打印文本
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void printText(String text) {
		// Prints straight away through the PosPrinter, with no cache, special-font flag or
		// callback.
		mPosPrinter.printText(text);
	}

	/**
	 * 设置打印步长（走纸）
	 * 
	 * @param step
	 */
	@JavascriptInterface
	public void PrintStep(int step) throws Exception {
		// Passes the step to the device and drops its result; PrintStepI returns it.
		mPosPrinter.setPrintCtrlFeed(step);
	}

	/**
	 * 设置打印步长（走纸），返回执行结果
	 * 
	 * @param step
	 */
	@JavascriptInterface
	public int PrintStepI(int step) throws Exception {

		return mPosPrinter.setPrintCtrlFeed(step);
	}

	/**
	 * 按黑标设置打印步长
	 * 
	 * @param step
	 * @param height
	 */
	@JavascriptInterface
	public int PrintStepByBlackTag(int step, int height) {

		// Passes the step and height to the two-argument setPrintCtrlFeed and returns the device's
		// result.
		return mPosPrinter.setPrintCtrlFeed(step, height);
	}

	/**
	 * 按黑标设置打印步长，并指定最大走纸长度
	 * 
	 * @param step
	 * @param height
	 * @param max_feed
	 *            最大走纸长度
	 */
	@JavascriptInterface
	public int PrintStepByBlackTagMax(int step, int height, int max_feed) {

		// Same as PrintStepByBlackTag, with the maximum feed length passed as a third argument.
		return mPosPrinter.setPrintCtrlFeed(step, height, max_feed);
	}


	/**
	 * 查询打印机是否有纸
	 * @return true 有纸
	 */
	@JavascriptInterface
	public boolean queryIfHavePaper() {
		// Always reads printer 0, even after selectPosPrinter has picked another one.
		PosPrinterInfo info = new PosPrinterInfo();
		PosPrinter.getPrinterInfo(0, info);
		// Any positive paper value counts as having paper.
		if (info.mHavePaper > 0)
			return true;
		else
			return false;
	}

	/**
	 * 注册异步回调
	 * @param listener 异步回调
	 */
	@JavascriptInterface
	public void refreshCallBack(OnPrinterListener listener) {
		// Later events, including those of a job already running, go to this listener.
		this.printer_callback = listener;
	}

	/**
	 * 监听打印过程
	 */
	PosPrinter.EventListener mPrintEventListener = new PosPrinter.EventListener() {

		@Override
		public void onError(PosPrinter posPrinter, int errorCode, int info) {
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "打印onError返回 "+ "status = " + errorCode + " extra = " + info);
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Print onError to return "+ "status = " + errorCode + " extra = " + info);
			// Device codes 1 and 2 map to overheat and no paper; 6 and 8 map to -40006; 4 reports
			// only when info is 8; any other code reports PRINTER_ERROR_OTHER.
			switch (errorCode) {
				case 1:
					printerListener.onError(
							PrinterBinder.PRINTER_ERROR_OVER_HEAT,
							"Printer overheat");
					break;
				case 2:
					printerListener.onError(
							PrinterBinder.PRINTER_ERROR_NO_PAPER,
							"Printer needs paper");
					break;
				// When code 4 comes with any other info value, no error is sent to the caller,
				// though step mode is still turned back on below.
				case 4:
					if (info == 8) {
						printerListener
								.onError(-40006,
										"The battery doesn't exist");
					}
					break;
				case 6:
				case 8:
					printerListener.onError(
							-40006,
							"The battery doesn't exist");
					break;
				default:
					printerListener.onError(PrinterBinder.PRINTER_ERROR_OTHER,
							"Other errors");
					break;
			}
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "finishBroadcast---");
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "unregister");

			// Turns back on the key-stroke stepping that was switched off when the job started.
			setPrintStepEnable(true);
		}

		@Override
		public void onCursorChanged(PosPrinter posPrinter, int oldCursorX,
				int oldCursorY, int newCursorX, int newCursorY) {

		}

		@Override
		public void onInfo(PosPrinter posPrinter, int what, int info) {
			// The event values are only logged; whether the job has finished is decided from the
			// printer's state as queried here.
			PosPrintStateInfo printStateInfo = new PosPrintStateInfo();
			mPosPrinter.getPrintStateInfo(printStateInfo);
			int status = printStateInfo.mState;
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "打印onInfo返回 "+ "status = " + status + " what = " + what + " extra = " + info);
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "Print onInfo to return "+ "status = " + status + " what = " + what + " extra = " + info);
			// 状态1表示打印任务结束
			if (status == 1) {
				// State 1 sends onFinish and turns stepping back on; any other state sends
				// nothing.
				printerListener.onFinish();
				setPrintStepEnable(true);
			}

		}
	};

	/**
	 * 获取打印机状态
	 * 
	 * 
	 */
	private class PrintStatus {

		/**
		 * Filled by isBusy; getErrorCode and getErrorMsg report the state from the last isBusy
		 * call, and 0 before it has run.
		 */
		private PosPrintStateInfo statInfo = null;
		private int mStatus = 0;

		// 检测是否忙
		public boolean isBusy() {

			// Each call queries the device again and overwrites the saved state.
			statInfo = new PosPrintStateInfo();
			mPosPrinter.getPrintStateInfo(statInfo);
			mStatus = statInfo.mState;

			// States 0 and 1 count as idle; any other state is logged with its description and
			// counts as busy.
			if (mStatus == 1
					|| mStatus == 0) {
				return false;
			}
			LogUtil.si(getClass(), LogUtil.LOG_PRINT, "打印机正忙!" + " mStatus = " + mStatus + " details = "
					+ getPrinterErrorDetail(mStatus));
			LogUtil.si(getClass(), LogUtil.LOG_PRINT,
					"The printer is busy!" + " mStatus = " + mStatus
							+ " details = "
							+ getPrinterErrorDetail(mStatus));
			return true;
		}

		// 获取忙的原因
		public int getErrorCode() {
			return mStatus;
		}

		public String getErrorMsg() {
			return getPrinterErrorDetail(mStatus);
		}

		/**
		 * States 2 to 5 have descriptions; any other value, including the idle states, gives "An
		 * unknown error".
		 */
		public String getPrinterErrorDetail(int error) {
			String msg;
			switch (error) {
			case 3:
				msg = "Printing";
				break;
			case 2:
				msg = "It's typesetting";
				break;
			case 4:
				msg = "Printer needs paper";
				break;
			case 5:
				msg = "Printer overheat";
				break;
			default:
				msg = "An unknown error";
				break;
			}
			return msg;
		}
	}

	/**
	 * 打印回调监听
	 * 
	 * 
	 */
	private interface PrinterListener {
		/**
		 * Called by printerListener, which forwards each call to printer_callback when one is set.
		 */
		void onStart();

		void onFinish();

		void onError(int error, String msg);
	}
}
