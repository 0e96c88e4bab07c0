/*
 * Fetches category lists for a given curstat from ApiService.booksorts, flattens them into one
 * list of BooksItemVO rows in a map step, and hands the list to the BooksortsView. The list is
 * built in this order: a "最近访问" header, rows parsed from the classification preference, three
 * header-and-items groups whose order depends on curstat, and one trailing row. While it builds
 * the list, the map step stores each header's index in positions, and byPosition reads that map.
 * As a result, byPosition returns valid indexes only after a response has been mapped.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BooksItemVO;
import com.obvelix.NovelReader.UI.base.Booksorts;
import com.obvelix.NovelReader.mvp.presenter.BooksortsPresenter;
import com.obvelix.NovelReader.mvp.view.BooksortsView;
import com.obvelix.NovelReader.shared.preferences.preferences;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BooksortsImpl implements BooksortsPresenter {
    private BooksortsView booksortsView;
    /**
     * Maps a header title to its index in the last list booksorts built. Only "最近访问" and the three
     * group headers are entered; preference rows and item rows are not.
     */
    private Map<String, Integer> positions = new HashMap<>();

    public BooksortsImpl(BooksortsView booksortsView) {
        this.booksortsView = booksortsView;
    }

    /**
     * Reads the index stored for a header title. A key with no entry, including any key before the
     * first response is mapped, makes get return null, and unboxing that null to int throws
     * NullPointerException.
     */
    @Override
    public int byPosition(String key) {
        return positions.get(key);
    }

    /**
     * mainActivity is used only to read the classification preference. Any exception thrown during
     * mapping ends the stream with an error instead of a list.
     */
    @Override
    public void booksorts(String method, long auth, String curuid, int curstat, int curcount, final Context mainActivity) {
        RxHttpUtils.createApi(ApiService.class).booksorts(method, auth, curuid, curstat, curcount)
                .map(new Function<Booksorts, List<BooksItemVO>>() {
                    @Override
                    public List<BooksItemVO> apply(Booksorts booksorts) throws Exception {
                        List<BooksItemVO> list = new ArrayList<>();
                        // SORTLIST_10, SORTLIST_20 and SORTLIST_50 are paired below with the codes
                        // "10", "20" and "50", which are passed as the last constructor argument.
                        List<Booksorts.DATABean.SortBean> data = booksorts.getDATA().getSORTLIST_10();
                        List<Booksorts.DATABean.SortBean> data1 = booksorts.getDATA().getSORTLIST_20();
                        List<Booksorts.DATABean.SortBean> data2 = booksorts.getDATA().getSORTLIST_50();
                        // The map is cleared before anything is put, so indexes from an earlier
                        // response never remain. Each stored value is list.size() - 1, taken right
                        // after its header is added.
                        positions.clear();

                        String classification = preferences.getClassification(mainActivity);
                        list.add(new BooksItemVO(6, "最近访问", 0, "最近访问", "0", 0, "0"));
                        positions.put("最近访问", list.size() - 1);

                        // The preference holds comma-separated entries, each with at least three
                        // colon-separated parts, and the second part must parse as an int. An
                        // entry with fewer parts throws ArrayIndexOutOfBoundsException, and a
                        // non-numeric second part throws NumberFormatException, which fails the
                        // request. The loop walks backwards, so "a:1:x,b:2:y" adds the b row at
                        // index 1 and the a row at index 2.
                        if (!classification.equals("")) {
                            String[] classifications = classification.split(",");
                            for (int i = classifications.length - 1; i >= 0; i--) {
                                String[] color = classifications[i].split(":");
                                list.add(new BooksItemVO(2, color[0], 1, "最近访问", "0", Integer.parseInt(color[1]), color[2]));
                            }
                        }

                        // The branches differ only in group order and in the fifth argument, "1"
                        // to "3", which follows that order. Example with curstat 10, two
                        // preference entries and five SORTLIST_10 items: "男生" is at index 3, its
                        // items are at 4 to 8, and "女生" is at 9.
                        if (curstat == 10) {
                            list.add(new BooksItemVO(6, "男生", 0, "男生", "1", 0, "10"));
                            positions.put("男生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data) {
                                list.add(new BooksItemVO(3, sortBean, 2, "男生", "1", 0, "10"));
                            }

                            list.add(new BooksItemVO(6, "女生", 0, "女生", "2", 0, "20"));
                            positions.put("女生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data1) {
                                list.add(new BooksItemVO(3, sortBean, 2, "女生", "2", 0, "20"));
                            }

                            list.add(new BooksItemVO(6, "耽美", 0, "耽美", "3", 0, "50"));
                            positions.put("耽美", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data2) {
                                list.add(new BooksItemVO(3, sortBean, 2, "耽美", "3", 0, "50"));
                            }

                            // Every branch ends with this row, so the list length is 1 +
                            // preference entries + 3 headers + all items + 1.
                            list.add(new BooksItemVO(6, "", 3, "", "", 0, "0"));
                        } else if (curstat == 20) {

                            // With curstat 20, the SORTLIST_20 group comes first.
                            list.add(new BooksItemVO(6, "女生", 0, "女生", "1", 0, "20"));
                            positions.put("女生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data1) {
                                list.add(new BooksItemVO(3, sortBean, 2, "女生", "1", 0, "20"));
                            }

                            list.add(new BooksItemVO(6, "耽美", 0, "耽美", "2", 0, "50"));
                            positions.put("耽美", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data2) {
                                list.add(new BooksItemVO(3, sortBean, 2, "耽美", "2", 0, "50"));
                            }

                            list.add(new BooksItemVO(6, "男生", 0, "男生", "3", 0, "10"));
                            positions.put("男生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data) {
                                list.add(new BooksItemVO(3, sortBean, 2, "男生", "3", 0, "10"));
                            }

                            list.add(new BooksItemVO(6, "", 3, "", "", 0, "0"));
                        } else {

                            // Any curstat other than 10 or 20 lands here, and the SORTLIST_50
                            // group comes first.
                            list.add(new BooksItemVO(6, "耽美", 0, "耽美", "1", 0, "50"));
                            positions.put("耽美", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data2) {
                                list.add(new BooksItemVO(3, sortBean, 2, "耽美", "1", 0, "50"));
                            }

                            list.add(new BooksItemVO(6, "女生", 0, "女生", "2", 0, "20"));
                            positions.put("女生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data1) {
                                list.add(new BooksItemVO(3, sortBean, 2, "女生", "2", 0, "20"));
                            }

                            list.add(new BooksItemVO(6, "男生", 0, "男生", "3", 0, "10"));
                            positions.put("男生", list.size() - 1);
                            for (Booksorts.DATABean.SortBean sortBean : data) {
                                list.add(new BooksItemVO(3, sortBean, 2, "男生", "3", 0, "10"));
                            }

                            list.add(new BooksItemVO(6, "", 3, "", "", 0, "0"));
                        }
                        return list;
                    }
                })
                .compose(Transformer.<List<BooksItemVO>>switchSchedulers())
                .subscribe(new CommonObserver<List<BooksItemVO>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        booksortsView.hideLoading();
                        booksortsView.getBooksortsFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<BooksItemVO> booksorts) {
                        if (booksorts != null) {
                            booksortsView.hideLoading();
                            booksortsView.getBooksortsData(booksorts);
                        }

                    }
                });

    }
}
