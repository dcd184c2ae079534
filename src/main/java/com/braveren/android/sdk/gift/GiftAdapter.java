/*
 * Backs a list of gift rows, each a HashMap read for gift_name, gift_desc, gift_steps and, once
 * claimed, card_num. getView binds each row and attaches click listeners that hold the row's map.
 * applyGift shows a blocking loading dialog and sends a signed claim request, and CardCallback
 * receives the reply. That callback closes the dialog, stores the returned card number in the map
 * at position and calls notifyDataSetChanged, so the row redraws as claimed.
 */
package com.braveren.android.sdk.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.http.GiftRequestParams;
import com.braveren.android.sdk.http.HttpRequest;
import com.braveren.android.sdk.handler.JsonResponseHandler;
import com.braveren.android.sdk.util.HttpUtil;
import com.braveren.android.sdk.util.ResourceUtil;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.util.SdkUtil;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Raw list of HashMap rows shared with CardCallback; this class creates it once in the
	 * constructor and afterwards only clears or appends to it.
	 */
	ArrayList gifts;
	private int iconResId = android.R.drawable.ic_dialog_info;
	protected LoadingDialog dialog;
	
	private Integer channelId;
	private Integer gameId;
	private String roleId;
	private String serverId;
	private String userId;
	private String signSecret;
	/**
	 * Index of the row that CardCallback updates; it must point at the claimed row when the reply
	 * arrives.
	 */
	int position;
	private String appId;

	/**
	 * One callback is shared by every claim, and it reads position when the reply comes back, not
	 * when the request was sent.
	 */
	private ResultCallback callback = new CardCallback(this);
	
	public GiftAdapter(Activity act, Integer channelId, Integer gameId, String roleId,
			String serverId, String userId, String appId, String signSecret) {
		activity = act;
		gifts = new ArrayList();
		this.channelId = channelId;
		this.gameId =  gameId;
		this.roleId = roleId;
		this.serverId = serverId;
		this.userId = userId;
		this.signSecret = signSecret;
		this.appId = appId;
	}
	
	/**
	 * The dialog is created once and reused; since the user cannot cancel it, only dismissDialog
	 * closes it.
	 */
	private void showDialog() {
		if(dialog == null) {
			dialog = new LoadingDialog(activity);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.show();
	}
	
	/**
	 * Puts content on the system clipboard and confirms with a short toast naming the gift.
	 */
	public static void copyActivationCode(Context context, String content, String giftName) {
    	ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        Toast.makeText(context, giftName + "的激活码已复制", Toast.LENGTH_SHORT).show();
    }
	
    void showMessage(String title, String message)
    {
    	SdkUtil.showAlert(activity, title, message, this.iconResId, null, null, false);
    }
    
    /**
     * Does nothing if the dialog was never created or is already hidden, so CardCallback can call
     * it on every outcome.
     */
    final void dismissDialog() {
    	if(dialog != null && dialog.isShowing()) {
    		dialog.dismiss();
    	}
    }

	public HashMap getGift(int location) {
		return gifts != null ? (HashMap)gifts.get(location) : null;
	}

	public void applyGift(String id) {
		this.showDialog();
		int nonce = SdkUtil.randomNonce();
		// 签名：参数串拼接密钥后加密
		String temp = gameId + appId + userId + serverId + channelId + roleId + nonce;
		String sign = SdkUtil.encrypt(temp + signSecret);
		
		HttpUtil.send(activity, new HttpRequest("http://api.example/sdk/ext/apply_gift.php", activity,
				new GiftRequestParams(id, channelId, appId, gameId, serverId, userId, roleId, nonce, 
						SdkUtil.getDeviceId(), sign), new JsonResponseHandler()), callback);
	}

	public void appendGifts(ArrayList array, boolean clear) {
		// clear empties the list first; the items are added either way, and the list redraws.
		if (clear) {
			gifts.clear();
		}
		// With clear true and a null array, the list is just emptied and redrawn.
		if (array != null) {
			gifts.addAll(array);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return getGift(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int location, View v, ViewGroup parent) {
		
		final HashMap map = getGift(location);
		GiftViewHolder holder;
		// A null v means a new row is inflated and its views cached in a GiftViewHolder tag;
		// otherwise the recycled row's holder is reused.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					ResourceUtil.getLayoutId(activity, "sq_person_gift_detail"), null);
			
			holder = new GiftViewHolder(this);
			holder.name = (TextView) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_name"));
			holder.num = (TextView) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_num"));
			holder.content = (TextView) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_content"));
			holder.introduce = (TextView) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_introduce"));
			holder.button = (Button) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_btn_get"));
			holder.line = v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_botton_line"));
			holder.background = (RelativeLayout) v.findViewById(ResourceUtil.getId(activity, "sq_person_gift_xlist_item_bg"));
			v.setTag(holder);
			
		} else {
			holder = (GiftViewHolder) v.getTag();
		}
		
		// Every style is reset on each bind because a recycled row keeps whatever the previous
		// gift set.
		holder.button.setTextColor(Color.parseColor("#000000"));
		holder.num.setTextColor(Color.parseColor("#B8B8B8"));
		holder.num.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sq_login_et_bg"));
		holder.name.setText("新手礼包");
		holder.name.setTextColor(Color.parseColor("#d13b01"));
		holder.content.setTextColor(Color.parseColor("#000000"));
		holder.content.setText("查看详情");
		holder.content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线			
		holder.content.getPaint().setAntiAlias(true);
		holder.introduce.setText("领取详情");
		holder.introduce.setTextColor(Color.parseColor("#000000"));
		holder.introduce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线			
		holder.introduce.getPaint().setAntiAlias(true);		
		
		holder.name.setText((String) map.get("gift_name"));
	
		String card_num = (String) map.get("card_num");
		// A present card_num marks the gift as claimed: the number shows, the row greys and the
		// button offers copying; without it the row gets the unclaimed look and a claim button.
		if (card_num != null) {
			holder.num.setText(card_num);
			holder.line.setBackgroundColor(Color.parseColor("#F5F5F5"));
			holder.background.setBackgroundColor(Color.parseColor("#d3d3d3"));
			holder.button.setText("点击复制");
		}else{
			holder.num.setText("");
			holder.line.setBackgroundColor(Color.parseColor("#8E8E8E"));
			holder.background.setBackgroundColor(Color.parseColor("#F7F7F7"));
			holder.button.setText("领   取");
		}

		// Listeners are rebuilt on each bind so they hold this row's map and location, not those
		// of the gift the view last showed.
		holder.button.setOnClickListener(new ReceiveClickListener(this, holder, location, map));
		holder.content.setOnClickListener(new DescClickListener(this, map));
		
		holder.introduce.setOnClickListener(new StepsClickListener(this, map));

		return v;
	}
}
