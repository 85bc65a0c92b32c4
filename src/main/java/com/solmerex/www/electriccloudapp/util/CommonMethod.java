/*
 * Static helpers for an Android app built on MPAndroidChart: chart styling, turning lists of
 * numeric strings into LineDataSet segments, bitmap encoding and shrinking, number and text
 * formatting, and small date, URL and file-extension checks. Charts are usually styled once
 * through initLineChart or an initChart overload, then filled by an initChartDate variant that
 * splits a value list into segments and appends one data set per segment to the caller's list or
 * LineData. Images flow from comp, which picks a JPEG quality and a decode sample size, into
 * compressImage, which keeps lowering quality until the JPEG is near 100 KB. No method keeps state
 * between calls; YZM is the only field and is a constant.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonMethod {
	public static final int YZM = 60;

	/**
	 * Encodes the bitmap as a full-quality JPEG and returns it as Base64 text; a null bitmap
	 * returns null. Base64.DEFAULT does not set NO_WRAP, so the result contains line breaks.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not encoding succeeded; the stream may already be closed by the try
			// block.
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * Writes the bitmap as a full-quality JPEG under ContentData.BASE_PICS, using the given file
	 * name or a default name when it is null. Only FileNotFoundException is caught, so a missing
	 * folder prints a stack trace and writes nothing, and the finally block then skips closing
	 * because the stream is still null.
	 */
	public static void saveImg(Bitmap bm, String headName) {
		FileOutputStream fileOutputStream = null;
		String jpgName="";
		if (headName == null) {
			jpgName = "myduty.jpg";
		} else {
			jpgName = headName;
		}
		jpgName= ContentData.BASE_PICS+"/"+jpgName;
		try {
			fileOutputStream = new FileOutputStream(jpgName);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			comp(bm);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Styles a line chart and hooks up marker placement and the back button. The button is hidden
	 * here and shown only when the user scales the chart; the chart ends empty because of the
	 * clear() call at the end.
	 */
	public static void initLineChart(final Context mContext, LineChart mLineChart,
									 final Button jiance_fanhui, final MyMarkerView mv,
									 final int windowWidth) {
		mLineChart.setVisibility(View.VISIBLE);
		jiance_fanhui.setVisibility(View.GONE);
		mLineChart.setDescription("");
		mLineChart.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		mLineChart.setGridBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mLineChart.setDrawGridBackground(false);
		mLineChart.setDrawBorders(true);
		mLineChart.setBorderColor(R.color.grayLine);
		mLineChart.setNoDataTextDescription("暂无数据..");
		mLineChart.getAxisLeft().setDrawAxisLine(true);
		mLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		mLineChart.getAxisLeft().setAxisLineColor(R.color.graysLine);
		mLineChart.getAxisLeft().setGridColor(R.color.grayLine);
		mLineChart.getAxisLeft().setDrawGridLines(true);

		mLineChart.getAxisRight().setEnabled(false);
		mLineChart.getAxisRight().setDrawAxisLine(true);
		mLineChart.getAxisRight().setDrawGridLines(true);

		//		设置X轴自身
		mLineChart.getXAxis().setDrawAxisLine(true);
		mLineChart.getXAxis().setDrawGridLines(true);
		mLineChart.getXAxis().setGridColor(R.color.grayLine);


		// enable touch gestures
		mLineChart.setTouchEnabled(true);

		// enable scaling and dragging
		mLineChart.setDragEnabled(true);
		mLineChart.setScaleEnabled(true);
		mLineChart.setScaleYEnabled(false);

		mLineChart.setPinchZoom(false);
		mLineChart.getLegend().setEnabled(false);//不显示图例


		mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的相对位置

		// Runs after the settings above, so its values replace any property both set: borders end
		// up off, the no-data text becomes empty, the left axis line color changes, and X grid
		// lines are turned off.
		CommonMethod.initChart(mLineChart);

		// The same MyMarkerView instance is read by the touch listener below, which sets its
		// markerType before the chart draws it.
		mLineChart.setMarkerView(mv);
		// 按触摸位置决定标记框显示在左侧、中间或右侧
		mLineChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				float x = motionEvent.getX();
				// Integer half-width with a 60 px middle band; with windowWidth 1080 the half is
				// 540, so x below 510 gives type 0, x between 510 and 570 gives 1, x above 570
				// gives 2. At exactly 510 or 570 no branch matches and the previous type is kept.
				if (x < windowWidth / 2 - 30) {
					mv.markerType = 0;
				}

				if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
					mv.markerType = 1;
				}

				if (x > windowWidth / 2 + 30) {
					mv.markerType = 2;
				}
				// Returning false does not consume the event, so the chart's own touch handling
				// for drag, zoom and highlight still runs.
				return false;
			}
		});

		mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
			@Override
			public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
			}

			@Override
			public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
			}

			@Override
			public void onChartLongPressed(MotionEvent motionEvent) {
			}

			@Override
			public void onChartDoubleTapped(MotionEvent motionEvent) {
			}

			@Override
			public void onChartSingleTapped(MotionEvent motionEvent) {

			}

			@Override
			public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			}

			// Any pinch or double-tap zoom reveals the back button at alpha 200 out of 255.
			@Override
			public void onChartScale(MotionEvent motionEvent, float v, float v1) {
				jiance_fanhui.setVisibility(View.VISIBLE);
				jiance_fanhui.getBackground().setAlpha(200);
			}

			@Override
			public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {
			}
		});
		// Removes any data left on the chart so it starts blank with the no-data text.
		mLineChart.clear();
	}




	/**
	 * Shared bar chart style: four forced labels per Y axis, dashed grid lines, light grey axis
	 * lines and grey label text, no X grid lines and a transparent grid background. Unlike the
	 * LineChart overload it also offsets the right axis labels and turns the grid background off.
	 */
	public static void initChart(BarChart mChart) {
		mChart.getAxisLeft().setLabelCount(4, true);
		mChart.getAxisRight().setLabelCount(4, true);
		mChart.getAxisLeft().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisRight().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getXAxis().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisLeft().setAxisLineWidth(1f);                //y轴的宽度
		mChart.getXAxis().setAxisLineWidth(1f);                //x轴的宽度
		// Moves the Y labels up 5 px, which puts them just above their grid lines rather than
		// centered on them.
		mChart.getAxisLeft().setYOffset(-5);         //y轴刻度线距离Y轴-5px
		mChart.getAxisRight().setYOffset(-5);         //y轴刻度线距离Y轴-5px
		mChart.getAxisLeft().setAxisLineColor(Color.parseColor("#e4e5e9"));//Y轴竖线颜色
		mChart.getXAxis().setAxisLineColor(Color.parseColor("#e4e5e9"));//X轴线颜色
		mChart.setDrawBorders(false);//如果设置为true，chart 图例外围就会有线条
		mChart.getAxisLeft().setTextColor(Color.parseColor("#7c8087"));//Y轴刻度的颜色
		mChart.getXAxis().setTextColor(Color.parseColor("#7c8087"));//X轴刻度的颜色
		mChart.getXAxis().setDrawGridLines(false);//x轴不画线
		mChart.setDrawGridBackground(false);
		mChart.setGridBackgroundColor(Color.TRANSPARENT);

		mChart.setNoDataTextDescription("");                    //设置没有数据时的表格描述
	}


	/**
	 * Same style as the BarChart overload, but it leaves the right axis offset and the
	 * grid-background flag alone. initLineChart calls this overload because its argument is a
	 * LineChart.
	 */
	public static void initChart(LineChart mChart) {
		mChart.getAxisLeft().setLabelCount(4, true);
		mChart.getAxisRight().setLabelCount(4, true);
		mChart.getAxisLeft().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisRight().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getXAxis().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisLeft().setAxisLineWidth(1f);                //y轴的宽度
		mChart.getXAxis().setAxisLineWidth(1f);                //x轴的宽度
		mChart.getAxisLeft().setAxisLineColor(Color.parseColor("#e4e5e9"));//Y轴竖线颜色

		mChart.getAxisLeft().setYOffset(-5);         //y轴刻度线距离Y轴-5px
		mChart.getXAxis().setAxisLineColor(Color.parseColor("#e4e5e9"));//X轴线颜色
		mChart.setDrawBorders(false);//如果设置为true，chart 图例外围就会有线条
		mChart.getAxisLeft().setTextColor(Color.parseColor("#7c8087"));//Y轴刻度的颜色
		mChart.getXAxis().setTextColor(Color.parseColor("#7c8087"));//X轴刻度的颜色
		mChart.getXAxis().setDrawGridLines(false);//x轴不画线
		mChart.setGridBackgroundColor(Color.TRANSPARENT);
		mChart.setNoDataTextDescription("");                    //设置没有数据时的表格描述
	}

	/**
	 * 获取Bitmap的大小
	 *
	 * @param bitmap
	 * @return
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= 19) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * 压缩到100kb以下
	 */
	private static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Qualities tried are 100 twice, then 90, 80 and so on down to 0; after the pass at 0 the
		// options value is -10 and the loop stops even if the data is still too big.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) {        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}


	/**
	 * 先压缩大小，再压缩质量
	 *
	 * @return
	 */
	public static Bitmap comp(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//传入的Bitmap对象bitmap压缩到baos
		// Uses whole kilobytes, so only data of at least 1025 KB drops to quality 50 before
		// decoding.
		if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();//重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//按位压缩
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//baos压缩后，bitmap中的位存入isBm
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);//BitmapFactory.decodeStream(,null,)生成图片
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;//设置高度为800f
		float ww = 480f;//设置宽为480f
		//缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// Only the longer side is tested. A 1920x1080 image gives be = 1920/480 = 4; a 1080x1920
		// image gives be = 1920/800 = 2 after truncation; a square image matches neither branch
		// and stays at 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;//设置缩放比例, 如果be=2,缩出来的图片等于 1/4*原始bitmap
		//再次读入BitMap,
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap2);//压缩到100k以下
	}


	/**
	 * 动态重新计算ListView的总高度
	 *
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			// Every row is built fresh with no recycled view, so cost grows with the adapter's
			// item count.
			View listItem = adapter.getView(i, null, listView);
			// Measuring with 0, 0 means unspecified size, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
		// The listener never consumes events, so the list still handles its own touches.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}


	/**
	 * 时间戳距当前时间的剩余小时和分钟
	 *
	 * @param time
	 * @return
	 */
	public static String toDate(String time) {
		Date date = new Date(Long.valueOf(time) * (long) 1000);
		// Logs the target and current time in ContentData's format; it does not affect the result.
		L.showLog("d=" + ContentData.sdf.format(date) + "c=" + ContentData.sdf.format(new Date()));
		String d1 = (((Long.valueOf(time) * (long) 1000 - System.currentTimeMillis()) / 1000) % 86400 / 3600) + "小时";
		String d2 = (((Long.valueOf(time) * (long) 1000 - System.currentTimeMillis()) / 1000) % 86400) % 3600 / 60 + "分";
		return d1 + d2;
	}


	/**
	 * 是否超出三十天
	 *
	 * @param time
	 * @return
	 */
	public static boolean isOut30Day(String time) {
		long days = ((Long.valueOf(time) - System.currentTimeMillis()) / 1000) / 86400;
		String d = days + "天";
		L.showLog(d);
		return days >= 30;
	}


	/**
	 * MD5摘要
	 *
	 * @param string
	 * @return
	 */
	public static String md5(String string) {
		byte[] hash = null;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Integer.toHexString drops leading zeros, so bytes below 0x10 get a padding zero;
			// 0x0A becomes 0a, not a.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}


	/**
	 * double类型数值保留小数点后两位
	 *
	 * @param data
	 * @return
	 */
	public static String dfDouble(double data) {
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		return decimalFormat.format(data);
	}

	/**
	 * double类型数值取整数
	 *
	 * @param data
	 * @return
	 */
	public static String defDouble(double data) {
		DecimalFormat decimalFormat = new DecimalFormat("#");
		return decimalFormat.format(data);
	}

	/**
	 * 大于10000取整数
	 *
	 * @param
	 * @return
	 */
	public static String changeDnss(String s) {
		try {
			if (Double.valueOf(s) >= 10000) {
				DecimalFormat decimalFormat = new DecimalFormat("#");
				s = decimalFormat.format(Double.valueOf(s));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("#0.00");
				s = decimalFormat.format(Double.valueOf(s));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * 功率因数保留两位小数
	 *
	 * @param
	 * @return
	 */
	public static String changeGlys(String s) {
		try {
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			s = decimalFormat.format(Double.valueOf(s));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 大于100取整数
	 *
	 * @param
	 * @return
	 */
	public static String changeGl(String s) {
		try {
			if (Double.valueOf(s) >= 100) {
				DecimalFormat decimalFormat = new DecimalFormat("#");
				s = decimalFormat.format(Double.valueOf(s));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("#0.00");
				s = decimalFormat.format(Double.valueOf(s));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 大于1000取整数
	 *
	 * @param
	 * @return
	 */
	public static String changeZdxl(String s) {
		try {
			if (Double.valueOf(s) >= 1000) {
				DecimalFormat decimalFormat = new DecimalFormat("#");
				s = decimalFormat.format(Double.valueOf(s));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("#0.00");
				s = decimalFormat.format(Double.valueOf(s));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 大于100取整数
	 *
	 * @param
	 * @return
	 */

	public static String change2(String s) {
		try {
			if (Double.valueOf(s) >= 100) {
				DecimalFormat decimalFormat = new DecimalFormat("#");
				decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
				s = decimalFormat.format(Double.valueOf(s));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("#0.00");
				s = decimalFormat.format(Double.valueOf(s));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}


	/**
	 * double类型数值保留小数点后两位
	 *
	 * @param data
	 * @return
	 */
	public static float keep2Decimal(double data) {
//		保留两位小数
		return (float) ((int) Math.round(data * 100)) / 100;
	}

	/**
	 * 用电量取整数
	 *
	 * @param
	 * @return
	 */
	public static String changeDL(String s) {
		try {
			DecimalFormat decimalFormat = new DecimalFormat("#");
			s = decimalFormat.format(Double.valueOf(s));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 日期换行显示
	 *
	 * @param s
	 * @return
	 */
	public static String dateChange2Line(String s) {
		int i = s.indexOf(" ");
		if (i != -1) {
			String a = s.substring(0, i);
			String b = s.substring(i + 1, s.length());
			s = a + "\n" + b;
		}
		return s;
	}

	/**
	 * 电压电流温度保留一位小数
	 *
	 * @param
	 * @return
	 */
	public static String changeDYDLWD(String s) {
		try {
			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
			s = decimalFormat.format(Double.valueOf(s));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 一位数前面加0
	 *
	 * @param str
	 * @return
	 */
	public static String addZero(String str) {
		if (str != null && !str.equals("") && !str.isEmpty()) {
			if (str.length() == 1)
				return "0" + str;
			else
				return str;
		} else
			return "";
	}

	/**
	 * 像素单位转换
	 */
	public static int dp2px(Context context, float dpValue) {
		// Density comes from the context's display metrics; adding 0.5 before truncating rounds
		// half-up for positive values, so 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获得指定月的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDayOfMonth(String year,String month) {
		Calendar aCalendar = Calendar.getInstance();
		Date date=null;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMM");
		try {
			 date=sdf.parse(year+month);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		aCalendar.setTime(date);
		int day = aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}



	//	图片地址转UTF-8
	public static String transforUrlUTF(String currUrl) {
		int lastSlash = currUrl.lastIndexOf("/");
		String notTransforPart = currUrl.substring(0, lastSlash + 1);
		String transforPart = currUrl.substring(lastSlash + 1, currUrl.length());
		try {
			String transforPartUTF = URLEncoder.encode(transforPart, "utf-8");
			String url = notTransforPart + transforPartUTF;
			return url;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return currUrl;
	}

	public static boolean isImage(String end) {
		// Checks the text after the last dot, or the whole string when there is no dot. The match
		// is case-sensitive, so photo.JPG returns false.
		if (end.substring(end.lastIndexOf(".") + 1).matches("(bmp|dib|emf|gif|icb|ico|jpg|jpeg|pbm|pcd|pcx|pgm|png|ppm|psd|psp|rle|sgi|tga|tif)$")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isVOD(String end) {
		// Lowercases the extension first, so clip.MP4 and clip.mp4 both match.
		if (end.substring(end.lastIndexOf(".") + 1).toLowerCase().matches("(avi|mp4|rm|rmvb|3gp|mpeg|mkv)$")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMedia(String end) {
		// Case-sensitive like isImage; MOV is the only upper-case extension listed, so clip.mov
		// does not match.
		if (end.substring(end.lastIndexOf(".") + 1).matches("(bmp|dib|emf|gif|icb|ico|jpg|MOV|jpeg|pbm|pcd|pcx|pgm|png|ppm|psd|psp|rle|sgi|tga|tif|avi|mp4|rm|rmvb|3gp|mpeg|mkv)$")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same first-space line break as dateChange2Line, but null or empty input is returned without
	 * being touched.
	 */
	public static String formatDate(String s){
		if (s != null && !s.isEmpty()) {
			int i = s.indexOf(" ");
			if (i != -1) {
				String a = s.substring(0, i);
				String b = s.substring(i + 1, s.length());
				s = a + "\n" + b;
			}
		}
		return s;
	}


	/**
	 * Splits the values into line segments driven by a parallel status list, which must be at
	 * least as long as the values. A valid value with status - extends the open segment; once a
	 * segment exists, status 1 adds that point and then closes the segment, any status other than
	 * 2 closes it, and a following status 2 starts the next segment with the current value at
	 * x-index i + 1. Values 1,2,3,4 with statuses -,-,1,- give two segments: points 0 to 2, then
	 * point 3. Colors are used as raw color ints.
	 */
	public static void initChartDate2(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, List<String> statuses, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				// A point that does not start with status - while no segment is open is skipped,
				// so a leading 1 or 2 adds nothing.
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-") && "-".equals(statuses.get(i))) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					if ("1".equals(statuses.get(i))) {
						data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					}
					if (!"2".equals(statuses.get(i))) {
						datas.add(data);
						data = new ArrayList<>();
					}
					// 下一个点状态为"2"时，以当前值作为下一段的起点
					if (statuses.size() > i + 1 && "2".equals(statuses.get(i + 1))) {
						data.add(new Entry(Float.valueOf(dataValues.get(i)), i + 1));
						isNotDouble = true;
					} else {
						isNotDouble = false;
					}
				}
			}
			// Tracks whether the last meaningful step left points waiting; the open segment is
			// pushed only then, so a segment already closed is not added twice.
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(false);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(false);
				mDataSet.setColor(colorId);
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Basic segmenter shared by the variants below: each run of parseable values becomes one
	 * segment, and a null, empty or - entry ends it. Values 1,2,-,3 give segments at x-indices 0
	 * and 1, then 3, so the gap shows as a break. Values must parse as floats, since Float.valueOf
	 * is not guarded. This variant draws 1 px circles and takes colorId as a raw color int.
	 */
	public static void initChartDate2(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				// The x-index is the list position, not the segment position, so points keep their
				// place on the shared X axis.
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			// If no value parses, data stays empty and this flag stays true, so one empty data set
			// is still added.
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(true);
				mDataSet.setCircleColor(colorId);
				mDataSet.setCircleColorHole(colorId);
				mDataSet.setCircleSize(1);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(false);
				mDataSet.setColor(colorId);
				mDataSets.add(mDataSet);
			}
		}
	}


	/**
	 * Same segmenting as the basic initChartDate2, plus an opaque fill below each segment in
	 * fillColorId (alpha 255).
	 */
	public static void initChartDate5(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId, int fillColorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(true);
				mDataSet.setCircleColor(colorId);
				mDataSet.setCircleColorHole(colorId);
				mDataSet.setCircleSize(1);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(false);
				mDataSet.setColor(colorId);

				mDataSet.setDrawFilled(true);
				mDataSet.setFillColor(fillColorId);
				mDataSet.setFillAlpha(255);
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Same as initChartDate5 but with fill alpha 85, one third of 255, so the fill is translucent.
	 */
	public static void initChartDate6(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId, int fillColorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(true);
				mDataSet.setCircleColor(colorId);
				mDataSet.setCircleColorHole(colorId);
				mDataSet.setCircleSize(1);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(false);
				mDataSet.setColor(colorId);

				mDataSet.setDrawFilled(true);
				mDataSet.setFillColor(fillColorId);
				mDataSet.setFillAlpha(85);
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Same segmenting and circle style as the basic initChartDate2, but every segment is plotted
	 * against the right Y axis, so the chart must have that axis enabled for it to have its own
	 * scale.
	 */
	public static void initChartDate3(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(true);
				mDataSet.setCircleColor(colorId);
				mDataSet.setCircleColorHole(colorId);
				mDataSet.setCircleSize(1);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(false);
				mDataSet.setColor(colorId);
				mDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Same segmenting; lines have no circles, cubic smoothing is chosen by isCubic, and colorId is
	 * a color resource id resolved through the context, not a raw color.
	 */
	public static void initChartDate(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId, boolean isCubic) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(false);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(isCubic);
				mDataSet.setColor(mContext.getResources().getColor(colorId));
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Same as the previous overload with cubic smoothing always on.
	 */
	public static void initChartDate(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setDrawCubic(true);
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(false);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(true);
				mDataSet.setColor(mContext.getResources().getColor(colorId));
				mDataSets.add(mDataSet);
			}
		}
	}

	/**
	 * Combined-chart style with both Y axes shown, right labels inside the plot, and only the
	 * minimum and maximum label on each Y axis. Unlike the other initChart overloads it styles the
	 * right axis line and width too.
	 */
	public static void initChart(CombinedChart mChart) {
		mChart.getAxisLeft().setShowOnlyMinMax(true);
		mChart.getAxisRight().setShowOnlyMinMax(true);
		mChart.getAxisLeft().setLabelCount(4, true);
		mChart.getAxisRight().setLabelCount(4, true);
		mChart.getAxisLeft().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisRight().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisRight().setEnabled(true);
		mChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		mChart.getXAxis().enableGridDashedLine(1f, 2f, 0);      //设置网格线为虚线
		mChart.getAxisLeft().setAxisLineWidth(1f);                //y轴的宽度
		mChart.getAxisRight().setAxisLineWidth(1f);                //y轴的宽度
		mChart.getXAxis().setAxisLineWidth(1f);                //x轴的宽度
		mChart.getAxisLeft().setYOffset(-5);         //y轴刻度线距离Y轴-5px
		mChart.getAxisRight().setYOffset(-5);         //y轴刻度线距离Y轴-5px
		mChart.getAxisLeft().setAxisLineColor(Color.parseColor("#e4e5e9"));//Y轴竖线颜色
		mChart.getAxisRight().setAxisLineColor(Color.parseColor("#e4e5e9"));//Y轴竖线颜色
		mChart.getXAxis().setAxisLineColor(Color.parseColor("#e4e5e9"));//X轴线颜色
		mChart.setDrawBorders(false);//如果设置为true，chart 图例外围就会有线条
		mChart.getAxisLeft().setTextColor(Color.parseColor("#7c8087"));//Y轴刻度的颜色
		mChart.getAxisRight().setTextColor(Color.parseColor("#7c8087"));//Y轴刻度的颜色
		mChart.getXAxis().setTextColor(Color.parseColor("#7c8087"));
		mChart.getXAxis().setDrawGridLines(false);//x轴不画线
		mChart.setGridBackgroundColor(Color.TRANSPARENT);

		mChart.setNoDataTextDescription("");                    //设置没有数据时的表格描述
	}


	/**
	 * Same segmenting as initChartDate, but each cubic segment is added straight to the given
	 * LineData rather than to a list; colorId is a resource id.
	 */
	public static void initChartDate(Context mContext, LineData mLineDatas, List<String> dataValues, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(false);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(true);
				mDataSet.setColor(mContext.getResources().getColor(colorId));
				mLineDatas.addDataSet(mDataSet);
			}
		}
	}

	/**
	 * LineData version with 2 px circles and cubic lines; colorId is a resource id, resolved once
	 * per color setter.
	 */
	public static void initChartDate2(Context mContext, LineData mLineDatas, List<String> dataValues, int colorId) {
		if (dataValues != null && dataValues.size() > 0) {
			List<ArrayList<Entry>> datas = new ArrayList<>();
			ArrayList<Entry> data = new ArrayList<>();
			boolean isNotDouble = true;
			for (int i = 0; i < dataValues.size(); i++) {
				if (dataValues.get(i) != null && !dataValues.get(i).equals("") && !dataValues.get(i).equals("-")) {
					data.add(new Entry(Float.valueOf(dataValues.get(i)), i));
					isNotDouble = true;
				} else if (data.size() > 0) {
					datas.add(data);
					data = new ArrayList<>();
					isNotDouble = false;
				}
			}
			if (isNotDouble) {
				datas.add(data);
			}

			for (ArrayList<Entry> a : datas) {

				LineDataSet mDataSet = new LineDataSet(a, "");
				mDataSet.setLineWidth(1.5f);
				mDataSet.setDrawCircles(true);
				mDataSet.setCircleColor(mContext.getResources().getColor(colorId));
				mDataSet.setCircleColorHole(mContext.getResources().getColor(colorId));
				mDataSet.setCircleSize(2);
				mDataSet.setDrawValues(false);
				mDataSet.setDrawCubic(true);
				mDataSet.setColor(mContext.getResources().getColor(colorId));
				mLineDatas.addDataSet(mDataSet);
			}
		}
	}

	/**
	 * 阴影区域（如异常时段）：后一个颜色为阴影填充色
	 */
	public static void initChartDate2Shadow(Context mContext, LineData mLineDatas, List<String> dataValues, int colorId, int fillColorId) {
		ArrayList<LineDataSet> mDataSets = new ArrayList<>();
		initChartDate6(mContext, mDataSets, dataValues, colorId, fillColorId);
		for (LineDataSet mDataSet : mDataSets) {
			mLineDatas.addDataSet(mDataSet);
		}
	}

	/**
	 * 带同色浅阴影的折线
	 */
	public static void initChartDate4(Context mContext, ArrayList<LineDataSet> mDataSets, List<String> dataValues, int colorId) {
		initChartDate6(mContext, mDataSets, dataValues, colorId, colorId);
	}
}
