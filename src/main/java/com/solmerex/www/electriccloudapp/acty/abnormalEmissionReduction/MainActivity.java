/*
 * Builds a fixed list of nine account entries when the screen is created. On each tap of one text
 * view it prints the list, sorts it in place and prints it again to standard output. Entries are
 * ordered first by bank code, with main-code entries ahead of sub-code ones, then by a currency
 * rank taken from currencyCodeMap. Unranked currencies come after ranked ones and are ordered
 * alphabetically among themselves. The list is the only state the helpers share, and each sort
 * leaves it in the new order for the next tap.
 */
package com.solmerex.www.electriccloudapp.acty.abnormalEmissionReduction;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solmerex.www.electriccloudapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    private TextView mClickInputTv = null;
    /**
     * Filled once by createTestData and reordered in place by every sort, so a second tap prints
     * an already sorted list as its before-sort output.
     */
    private List<TempAccountInfo> mTempAccountInfoList = new ArrayList<>();

    /**
     * Only these two codes occur in the test data; the comparator tests only for mSubBankCode,
     * placing an entry with that code after an entry with any other code.
     */
    private String mMainBankCode = "8012";
    private String mSubBankCode = "2012";
    /**
     * Maps a currency code to its rank; a lower rank sorts earlier, and codes missing from the map
     * count as unranked.
     */
    private Map<String, Integer> currencyCodeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);

        // Must run before any sort, since the comparator reads this map on every call.
        initData();

        createTestData();

        mClickInputTv = findViewById(R.id.tv_hello_word);
        mClickInputTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Printing before sorting shows the order the previous tap left behind, which is
                // the creation order only on the first tap.
                printBeforeSort();
                sortTest();
            }
        });
    }

    public void initData() {
        currencyCodeMap.put("JPY", 1);
        currencyCodeMap.put("USD", 2);
        currencyCodeMap.put("EUR", 3);
        currencyCodeMap.put("AUD", 4);
        currencyCodeMap.put("NZD", 5);
    }

    private void sortTest() {
        Comparator<TempAccountInfo> ca = new Comparator<TempAccountInfo>() {
            /**
             *先依据bankCode排序
             * 再依据货币排序
             */
            @Override
            public int compare(TempAccountInfo info1, TempAccountInfo info2) {
                // Prints an empty line when either entry carries the first test entry's bank name;
                // it has no effect on the returned value.
                if (info1.getBankName().equals("中国银行")
                        || info2.getBankName().equals("中国银行")) {
                    System.out.println();
                }
                // Example: 8012 against 2012 returns -1 and 2012 against 8012 returns 1, so with
                // these two codes every 8012 entry precedes every 2012 entry, whatever the
                // currency.
                if (!info1.getBankCode().equals(info2.getBankCode())) {
                    if (info1.getBankCode().equals(mSubBankCode)) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (!currencyCodeMap.containsKey(info1.getCurrencyCode()) //比較货币 JPY USD EUR AUD NZD 之前的最前面
                        || !currencyCodeMap.containsKey(info2.getCurrencyCode())) {
                    // Reached only for equal bank codes with at least one currency outside the
                    // map; if both are unranked the codes compare as strings, so CNY comes before
                    // JLY, otherwise the ranked entry comes first.
                    if (!currencyCodeMap.containsKey(info1.getCurrencyCode())
                            && !currencyCodeMap.containsKey(info2.getCurrencyCode())) {
                        return info1.getCurrencyCode().compareTo(info2.getCurrencyCode());
                    } else if (!currencyCodeMap.containsKey(info1.getCurrencyCode())) {
                        return 1;
                    } else { //!currencyCodeMap.containsKey(info2.getCurrencyCode())
                        return -1;
                    }
                } else {
                    // Both currencies are ranked: the Integer ranks are unboxed for the
                    // greater-than test and compared with equals for equality, giving JPY(1) <
                    // USD(2) < EUR(3) < AUD(4) < NZD(5).
                    if (currencyCodeMap.get(info1.getCurrencyCode())
                            > currencyCodeMap.get(info2.getCurrencyCode())
                    ) {
                        return 1;
                    } else if (currencyCodeMap.get(info1.getCurrencyCode())
                            .equals(currencyCodeMap.get(info2.getCurrencyCode()))) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            }
        };

        // Collections.sort is stable, so entries that compare equal keep their relative order.
        // With the test data the result is 8012 EUR, CNY, JLY, then 2012 JPY, USD, AUD, NZD, TRY,
        // ZZZ. A null bank name, bank code or currency code in an entry can raise a
        // NullPointerException from the comparator.
        Collections.sort(mTempAccountInfoList, ca);

        printAfterSort();

    }

    /**
     * Each line joins bank code, bank name and currency code with no separators.
     */
    private void printBeforeSort() {
        for (TempAccountInfo tempAccountInfo : mTempAccountInfoList) {
            System.out.println("排序前" + tempAccountInfo.getBankCode()
                    + tempAccountInfo.getBankName()
                    + tempAccountInfo.getCurrencyCode());
        }
    }

    /**
     * Uses the same format as printBeforeSort with a different prefix, so the two outputs can be
     * compared line by line.
     */
    private void printAfterSort() {
        for (TempAccountInfo tempAccountInfo : mTempAccountInfoList) {
            System.out.println("排序後" + tempAccountInfo.getBankCode()
                    + tempAccountInfo.getBankName()
                    + tempAccountInfo.getCurrencyCode());
        }
    }

    /**
     * Entries are added in an order that mixes both bank codes with ranked and unranked
     * currencies. Bank IDs run from 10001 to 10009 in insertion order and play no part in sorting.
     */
    private void createTestData() {

        TempAccountInfo tempAccountInfo6 = new TempAccountInfo();
        tempAccountInfo6.setBankId("10001");
        tempAccountInfo6.setBankCode(mMainBankCode);
        tempAccountInfo6.setBankName("中国银行");
        tempAccountInfo6.setCurrencyCode("CNY");
        mTempAccountInfoList.add(tempAccountInfo6);

        TempAccountInfo tempAccountInfo1 = new TempAccountInfo();
        tempAccountInfo1.setBankId("10002");
        tempAccountInfo1.setBankCode(mSubBankCode);
        tempAccountInfo1.setBankName("美国银行");
        tempAccountInfo1.setCurrencyCode("USD");
        mTempAccountInfoList.add(tempAccountInfo1);

        TempAccountInfo tempAccountInfo2 = new TempAccountInfo();
        tempAccountInfo2.setBankId("10003");
        tempAccountInfo2.setBankCode(mSubBankCode);
        tempAccountInfo2.setBankName("日本银行");
        tempAccountInfo2.setCurrencyCode("JPY");
        mTempAccountInfoList.add(tempAccountInfo2);

        TempAccountInfo tempAccountInfo7 = new TempAccountInfo();
        tempAccountInfo7.setBankId("10004");
        tempAccountInfo7.setBankCode(mSubBankCode);
        tempAccountInfo7.setBankName("新西兰银行");
        tempAccountInfo7.setCurrencyCode("NZD");
        mTempAccountInfoList.add(tempAccountInfo7);

        TempAccountInfo tempAccountInfo3 = new TempAccountInfo();
        tempAccountInfo3.setBankId("10005");
        tempAccountInfo3.setBankCode(mMainBankCode);
        tempAccountInfo3.setBankName("欧盟银行");
        tempAccountInfo3.setCurrencyCode("EUR");
        mTempAccountInfoList.add(tempAccountInfo3);

        TempAccountInfo tempAccountInfo4 = new TempAccountInfo();
        tempAccountInfo4.setBankId("10006");
        tempAccountInfo4.setBankCode(mSubBankCode);
        tempAccountInfo4.setBankName("澳大利亚银行");
        tempAccountInfo4.setCurrencyCode("AUD");
        mTempAccountInfoList.add(tempAccountInfo4);

        TempAccountInfo tempAccountInfo5 = new TempAccountInfo();
        tempAccountInfo5.setBankId("10007");
        tempAccountInfo5.setBankCode(mMainBankCode);
        tempAccountInfo5.setBankName("吉林银行");
        tempAccountInfo5.setCurrencyCode("JLY");
        mTempAccountInfoList.add(tempAccountInfo5);

        TempAccountInfo tempAccountInfo8 = new TempAccountInfo();
        tempAccountInfo8.setBankId("10008");
        tempAccountInfo8.setBankCode(mSubBankCode);
        tempAccountInfo8.setBankName("凑数银行");
        tempAccountInfo8.setCurrencyCode("ZZZ");
        mTempAccountInfoList.add(tempAccountInfo8);

        TempAccountInfo tempAccountInfo9 = new TempAccountInfo();
        tempAccountInfo9.setBankId("10009");
        tempAccountInfo9.setBankCode(mSubBankCode);
        tempAccountInfo9.setBankName("土耳其银行");
        tempAccountInfo9.setCurrencyCode("TRY");
        mTempAccountInfoList.add(tempAccountInfo9);
    }

    /**
     * Holds four strings; the comparator and the printers read only bankCode, bankName and
     * currencyCode, never bankId.
     */
    private class TempAccountInfo {
        private String bankId;
        private String bankCode;
        private String bankName;
        private String currencyCode;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }
    }

}
