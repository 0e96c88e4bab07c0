/*
 * Reads the user id, vip, state and prefer from its arguments and fixes the section order from
 * prefer. On every resume it fetches the category rows through a BooksortsImpl presenter, which
 * answers through getBooksortsData by swapping in the list the grid reads. A six-column
 * GridLayoutManager gives each row the span it carries, and section boundaries come from the
 * presenter's byPosition. Taps go through openList, which rewrites the comma-separated visit
 * string in preferences and then starts ClassifyDetailActivity.
 */
package com.obvelix.NovelReader.UI.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyDetailActivity;
import com.obvelix.NovelReader.UI.adapters.ClassifyRVRightAdapterss;
import com.obvelix.NovelReader.UI.base.BooksItemVO;
import com.obvelix.NovelReader.UI.base.Booksorts;
import com.obvelix.NovelReader.UI.view.SpacesItemDecoration;
import com.obvelix.NovelReader.mvp.presenter.BooksortsPresenter;
import com.obvelix.NovelReader.mvp.presenter.impl.BooksortsImpl;
import com.obvelix.NovelReader.mvp.view.BooksortsView;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Right side of the category screen: the sections (最近访问, then 男生/女生/耽美 in the order of
 * prefer) with their categories. Scrolling reports the section at the top to the listener;
 * setData scrolls a section to the top. A category tap opens its book list and is stored as a
 * recent visit ("name:btid:prefer").
 */
public class ClassifyTestFragment extends Fragment implements BooksortsView {
    private RecyclerView rvClassify;
    private GridLayoutManager gridLayoutManager;
    private ClassifyRVRightAdapterss mAdapter;
    private BooksortsPresenter booksortsPresenter;
    /**
     * Receives check(section, false) when scrolling reaches another section; it may be null.
     */
    private BooksortsView mListener;
    /**
     * Replaced wholesale by getBooksortsData; the span lookup, tap handler and scroll listener all
     * read whichever list is current.
     */
    private List<BooksItemVO> books = new ArrayList<>();
    /**
     * Section titles in the order of the left list.
     */
    private List<String> sections;
    /**
     * Set in onViewCreated; vip and state are only passed on to the detail screen.
     */
    private int UID;
    private int vip;
    private int state;
    private int prefer;
    /**
     * Section last reported to the listener, so each change is reported once.
     */
    private int current = 0;

    public void setListener(BooksortsView listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_test, container, false);
        rvClassify = (RecyclerView) view.findViewById(R.id.rv_classify);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle must be set before the view is created; a missing key reads as 0.
        UID = bundle.getInt("Uid");
        vip = bundle.getInt("vip");
        state = bundle.getInt("state");
        prefer = bundle.getInt("prefer");
        // Section 0 is always the recent visits, and the rest put the user's channel first, e.g.
        // prefer 20 gives 女生, 耽美, 男生; any prefer other than 10 or 20 takes the 耽美-first order.
        if (prefer == 10) {
            sections = Arrays.asList("最近访问", "男生", "女生", "耽美");
        } else if (prefer == 20) {
            sections = Arrays.asList("最近访问", "女生", "耽美", "男生");
        } else {
            sections = Arrays.asList("最近访问", "耽美", "女生", "男生");
        }
        booksortsPresenter = new BooksortsImpl(this);

        // Six columns, so a row with span 6 fills the width and one with span 2 takes a third.
        gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Must line up with the list the adapter was last bound with, since both are
                // indexed by the same position.
                return books.get(position).getSpan();
            }
        });
        rvClassify.setLayoutManager(gridLayoutManager);
        mAdapter = new ClassifyRVRightAdapterss(getActivity(), books);
        rvClassify.setAdapter(mAdapter);
        rvClassify.addItemDecoration(new SpacesItemDecoration(1, 20, false));
        mAdapter.setOnItemClickListener(new ClassifyRVRightAdapterss.OnItemClickListener() {
            @Override
            public void onItemClick(BooksItemVO data) {
                // The row's position in the current list; the recent-visit entry and the section
                // are both found from it.
                int position = books.indexOf(data);
                if (data.getType() == 1) {
                    // Recent visits follow their header newest first, so row 1 is the last stored.
                    String[] visits = preferences.getClassification(getActivity()).split(",");
                    // With visits a,b,c stored oldest first, row 1 gives visits[3-1]=c and row 3
                    // gives visits[0]=a; each entry splits into name, btid and channel code.
                    String[] visit = visits[visits.length - position].split(":");
                    openList(Integer.parseInt(visit[1]), visit[0], Integer.parseInt(visit[2]));
                } else {
                    Booksorts.DATABean.SortBean sortBean = (Booksorts.DATABean.SortBean) data.getData();
                    // The channel code comes from the section the row sits in, e.g. a row under 女生
                    // opens with 20.
                    openList(sortBean.getBTID(), sortBean.getBTNAME(), code(sections.get(section(position))));
                }
            }
        });
        rvClassify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returns -1 when nothing is laid out, hence the check below.
                int first = gridLayoutManager.findFirstVisibleItemPosition();
                // Reports only a change of section, and only while rows exist.
                if (first >= 0 && books.size() > 0 && section(first) != current) {
                    current = section(first);
                    if (mListener != null) {
                        mListener.check(current, false);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked again on every return, so a visit made meanwhile shows under 最近访问.
        long timestamp = System.currentTimeMillis();
        // The signature covers app id, timestamp, channel, user id, method and URL; the same
        // timestamp goes into the request below so the two agree.
        String sign = SignatureUtil.booksorts("YOUR_APP_ID", timestamp, prefer, UID, "GET", "http://a.booksite.example/app/list/booksorts");
        booksortsPresenter.booksorts("YOUR_APP_ID", timestamp, sign, prefer, UID, getActivity());
    }

    /**
     * Scrolls the row at position (a section header) to the top.
     */
    public void setData(int position) {
        // Offset 0 puts the header flush with the top of the list.
        gridLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Index in the left list of the section the row at position belongs to.
     */
    private int section(int position) {
        // Walks from the last section down and returns the first whose starting row is at or
        // before position, so a row belongs to the nearest header above it; e.g. if sections 1 and
        // 2 start at 7 and 20, row 10 gives 1. Rows before section 1 fall through to 0.
        for (int i = sections.size() - 1; i > 0; i--) {
            if (booksortsPresenter.byPosition(sections.get(i)) <= position) {
                return i;
            }
        }
        return 0;
    }

    private int code(String name) {
        // Maps a section name to its channel code; anything other than 男生 or 女生 gets 50.
        return name.equals("男生") ? 10 : (name.equals("女生") ? 20 : 50);
    }

    private void openList(int btid, String name, int listPrefer) {
        // E.g. a category named X with btid 12 opened under 男生 is stored as X:12:10.
        String visit = name + ":" + btid + ":" + listPrefer;
        List<String> visits = new ArrayList<>();
        // Skips the empty piece an empty stored string splits into, and any earlier copy of this
        // visit, so a repeat visit moves to the end instead of appearing twice.
        for (String old : preferences.getClassification(getActivity()).split(",")) {
            if (!old.equals("") && !old.equals(visit)) {
                visits.add(old);
            }
        }
        // The newest visit goes last, which is why the tap handler counts from the end.
        visits.add(visit);
        // Keeps the six latest visits.
        while (visits.size() > 6) {
            // Removes from the front, the oldest, so a seventh distinct visit pushes out the
            // first.
            visits.remove(0);
        }
        // Saved as one comma-joined string, the same form that is split above and in the tap
        // handler.
        preferences.setClassification(getActivity(), android.text.TextUtils.join(",", visits));
        Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
        intent.putExtra("data", btid);
        intent.putExtra("name", name);
        intent.putExtra("vip", vip);
        intent.putExtra("state", state);
        // The detail screen gets the channel of the tapped row, not this fragment's prefer.
        intent.putExtra("prefer", listPrefer);
        startActivity(intent);
    }

    @Override
    public void getBooksortsData(List<BooksItemVO> bookData) {
        // Keeps the presenter's list itself, so positions in the span lookup, taps and section
        // lookup refer to the rows now shown.
        books = bookData;
        mAdapter.bindData(bookData);
    }

    @Override
    public void getBooksortsFail(String message) {
        // The server's message is not shown; every failure gets the same busy text.
        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
    }

    /**
     * Section changes are reported to mListener; this fragment's own BooksortsView callbacks for
     * them and for loading do nothing.
     */
    @Override
    public void check(int position, boolean isCheck) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String message) {
    }
}
