/*
 * Builds the rows of a push-notification settings list, choosing a layout by item type. Types 2
 * and 4 share one layout, and type 1 is a title row. For types 2 to 4, convert sets the title, the
 * content where the layout has it, and the toggle state from the bean. Taps on the toggle are
 * registered as child clicks so the owning screen handles them.
 */
package com.obvelix.NovelReader.UI.Adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Adapter.Bean.MessagePushBean;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;

import java.util.List;

public class MessagePushAdapter extends BaseMultiItemQuickAdapter<MessagePushBean, BaseViewHolder> {


    public MessagePushAdapter( List<MessagePushBean> data) {
        super(data);

        // These type codes must match what MessagePushBean reports as its item type.
        addItemType(1, R.layout.message_push_title);
        addItemType(2, R.layout.message_push_one);
        addItemType(3, R.layout.message_push_two);
        addItemType(4, R.layout.message_push_one);


    }


    @Override
    protected void convert(BaseViewHolder helper, final MessagePushBean item) {
        switch (helper.getItemViewType()) {
            // The title row comes straight from its layout and has nothing bound.
            case 1:
                break;
            case 2:

                helper.setText(R.id.tv_title,item.getTitle())
                        .addOnClickListener(R.id.switch_os)
                        .setText(R.id.tv_content,item.getContext());
                ToggleButton tb = (ToggleButton) helper.getView(R.id.switch_os);
                // A value of 1 means on and anything else means off; both branches set the state
                // so a recycled row never keeps the previous item's toggle.
                if (item.getInt() == 1){
                    tb.setToggleOn();
                }else {
                    tb.setToggleOff();
                }
                // Only type 2 hides tv_xuxian; type 4 uses the same layout but leaves it as the
                // layout defines it.
                helper.setVisible(R.id.tv_xuxian,false);

                break;
            case 3:
                // The type 3 layout has no content text, so only the title is set.
                helper.setText(R.id.tv_title,item.getTitle())
                        .addOnClickListener(R.id.switch_os);
                ToggleButton tb2 = (ToggleButton) helper.getView(R.id.switch_os);
                if (item.getInt() == 1){
                    tb2.setToggleOn();
                }else {
                    tb2.setToggleOff();
                }
                break;
            case 4:
                helper.setText(R.id.tv_title,item.getTitle())
                        .addOnClickListener(R.id.switch_os)
                        .setText(R.id.tv_content,item.getContext());
                ToggleButton tb4 = (ToggleButton) helper.getView(R.id.switch_os);
                if (item.getInt() == 1){
                    tb4.setToggleOn();
                }else {
                    tb4.setToggleOff();
                }
                break;
        }

    }



}
