/*
 * A debug panel that lists app and SDK details (version, advertising id, ad library versions, pay
 * products, ad placements) and test actions, one row per entry. performData rebuilds the debugData
 * list, and DebugAdapter renders that same list. Each row's button calls onClick with the row's
 * position and ViewHolder. onClick then chooses an action by the row's title: share an image,
 * start a purchase, check orders, run a test action, open the ad inspector, or show and hide a
 * test ad. Row titles therefore drive behaviour, so renaming one changes what its button does.
 */
package com.galrelix.view.debug;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrelix.activity.KSMGAMEActivityBase;
import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.ad.data.KSMGAMEAdSceneParam;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.common.core.R;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.pay.KSMGAMEPayBase;
import com.galrelix.pay.KSMGAMEPayData;
import com.galrelix.sysShare.KSMGAMEShareBase;
import com.galrelix.util.KSMGAMEAppInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KSMGAMEDebugView extends RelativeLayout {

    /**
     * The adapter holds this same list instance, so performData refills it in place instead of
     * replacing it.
     */
    private final List<DebugData> debugData = new ArrayList<>();
    private Context mContext;
    private ListView debugListView;
    private DebugAdapter debugAdapter;
    private ImageButton closeButton;


    public KSMGAMEDebugView(Context context) {
        super(context);
        init(context, null);
        // mContext is assigned only after init returns, so init must use its context parameter.
        mContext = context;
    }

    public KSMGAMEDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    public KSMGAMEDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mContext = context;
    }

    // Método para añadir un ID clave con su valor
    private DebugData addDebugEntry(String key, String value, boolean editable, boolean visible) {
        // Appends one row and returns its entry, so that callers can set payId afterwards.
        DebugData data = new DebugData();
        data.title = key;
        data.des = value;
        data.isEditable = editable;
        data.isShowButton = visible;
        debugData.add(data); // Añadir a la lista de datos
        // Each append sends a notification, so a full performData pass notifies once per row.
        if (debugAdapter != null) {
            debugAdapter.notifyDataSetChanged(); // Notificar al adaptador que el conjunto de datos ha cambiado
        }
        return data;
    }

    private void init(Context context, AttributeSet attrs) {
        // Habilitar clics y foco en el elemento de vista
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflar el layout desde el XML
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root and attach set to true, the layout is added inside this view, and
        // the returned view is this view itself.
        View view = inflater.inflate(R.layout.ksm_debug_list_view, this, true);

        debugListView = view.findViewById(R.id.debugListView);
        closeButton = view.findViewById(R.id.closeButton);

        // Crear y configurar el adaptador
        debugAdapter = new DebugAdapter(this, context, debugData);
        debugListView.setAdapter(debugAdapter);

        // Configurar el botón de cierre
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel does not remove itself. It asks the activity manager to hide it.
                KSMGAMEGameEntry.KSMGAMEActivityMgr().showDebugView(false);
            }
        });


        // This runs after the adapter is attached, so the rows appear on first layout.
        performData();

        // Configurar clics en los elementos de la lista
        debugListView.setOnItemClickListener((parent, view1, position, id) -> {
            DebugData entry = debugData.get(position);
            // Mostrar un Toast con la información de la entrada
            Toast.makeText(getContext(), "Click：" + entry.title, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Returning false leaves touches that no child handled unconsumed, so they pass back up to the
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    /**
     * Clears and rebuilds every row, in this order: app info, the ad inspector row, ad libraries,
     * pay rows with the two order tests, scene placements, configured ad units, and share. Pay and
     * test rows appear only when both the pay base and the pay data map exist.
     */
    public void performData() {
        debugData.clear();
        addDebugEntry("App Version", KSMGAMEAppInfoUtil.getVersionName(), false, false);
        addDebugEntry("gaid", KSMGAMEAppInfoUtil.GetAdvertisingId(), false, false);

        addDebugEntry("Ad DebugerView", "", false, true);

        for (Map.Entry<String, KSMGAMEBaseAdapter> entry : KSMGAMEGameEntry.Adapter().getBaseAdapters().entrySet()) {
            KSMGAMEBaseAdapter itemValue = entry.getValue();
            addDebugEntry(itemValue.getLibName(), itemValue.getLibVersionCode(), false, false);
        }

        if (KSMGAMEGameEntry.Adapter().getPayBase() != null
                && KSMGAMEGameEntry.KSMGAMEMorePayControl().getPayDataMap() != null) {
            for (Map.Entry<Integer, KSMGAMEPayData> payDataEntry : KSMGAMEGameEntry.KSMGAMEMorePayControl().getPayDataMap().entrySet()) {
                KSMGAMEPayData payData = payDataEntry.getValue();
                // This local variable hides the field of the same name. payId keeps the product's
                // pay id for the purchase call in onClick.
                DebugData debugData = addDebugEntry("Pay" + payData.mPayId, payData.mProductId, false, true);
                debugData.payId = payData.mPayId;
            }

            // testCheckOrder has a dedicated branch in onClick. testOrder is the only editable
            // row, and its typed text becomes the query.
            addDebugEntry("testCheckOrder", "checkOrder", false, true);
            addDebugEntry("testOrder", "testOrder", true, true);
        }

        Map<String, KSMGAMEAdSceneParam> sceneMap = KSMGAMEGameEntry.KSMGAMEAdManager().getSceneMap();
        if (sceneMap != null) {
            for (String sceneId : sceneMap.keySet()) {
                // The scene id is shown as the row's value. onClick reads that value back as the
                // place id.
                addDebugEntry("AdPlace=" + sceneId, sceneId, false, true);
            }
        }

        KSMGAMEAdBase adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad");
        if (adBase != null && adBase.getAdMap() != null) {
            for (Map.Entry adEntry : adBase.getAdMap().entrySet()) {
                KSMGAMEAdInterface adData = (KSMGAMEAdInterface) adEntry.getValue();
                String configAdId = (String) adEntry.getKey();
                String adId = adData.getAdUnitId();

                // The displayed value is the ad unit id. payId is reused to hold the ad type,
                // which onClick uses when no scene parameter matches.
                DebugData debugData = addDebugEntry("AdPlace=" + adData.mType + " mParamAd" + configAdId, adId, false, true);
                debugData.payId = adData.mType;
            }
        }

        addDebugEntry("Click Share Image", "test", false, true);
    }

    /**
     * Branch order matters: "testCheckOrder" is checked before the general "test" prefix,
     * otherwise it would run as a test action. Rows without a visible button never reach this
     * method.
     */
    private void onClick(int position, DebugAdapter.ViewHolder holder) {
        DebugData debugData = this.debugData.get(position);
        if (debugData.title.equals("Click Share Image")) {
            // The cast requires the view to have been created with an Activity context; any other
            // context throws ClassCastException.
            KSMGAMEGameEntry.Share().share((Activity) getContext(), KSMGAMEShareBase.MediaType.ImageOnly, "");
        } else if (debugData.title.startsWith("Pay")) {
            // The holder's count cycles 0, 1, 0, 1 across clicks. For example, the first click
            // passes 0, the second passes 1, and the third resets to 0 and passes 0.
            if (holder.count >= 2) {
                holder.count = 0;
            }
            KSMGAMEGameEntry.KSMGAMEMorePayControl().purchaseInAppOreSubs(debugData.payId, 0, holder.count);
            holder.count++;
        } else if (debugData.title.equals("testCheckOrder")) {
            KSMGAMEPayBase payBase = KSMGAMEGameEntry.Adapter().getPayBase();
            if (payBase != null) {
                payBase.checkSubscribeState();
            }
        } else if (debugData.title.startsWith("test")) {
            // Only the testOrder row shows its EditText, so this reads the text typed into that
            // row.
            String query = holder.editTextValue.getText().toString();
            KSMGAMEActivityBase activityBase = (KSMGAMEActivityBase) KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity();
            if (activityBase != null) {
                activityBase.testAction(debugData.title, query);
            }
        } else if (debugData.title.startsWith("Ad DebugerView")) {

            if (KSMGAMEGameEntry.KSMGAMEAdManager() != null && KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase() != null) {
                KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase().showAdInspector();
            }
        } else if (debugData.title.startsWith("AdPlace=")) {

            // The value before the increment picks the action: even shows the ad and odd closes
            // it. So the first click shows the ad and labels the button "remove", and the second
            // click closes it.
            int count = debugData.count;
            debugData.count++;

            // The value text holds the row's des: the scene id for scene rows, or the ad unit id
            // for configured ad rows.
            String placeID = holder.valueTextView.getText().toString();
            KSMGAMEAdSceneParam adSceneParam = KSMGAMEGameEntry.KSMGAMEAdManager().getParamIdx(placeID);
            KSMGAMEAdParam adParam = new KSMGAMEAdParam();
            // When no scene parameter matches, the place id is left empty and the ad type comes
            // from payId, which was set in performData.
            if (adSceneParam != null) {
                adParam.mCpPlaceId = adSceneParam.palaceId;
                adParam.mType = adSceneParam.adType;
            } else {
                adParam.mCpPlaceId = "";
                adParam.mType = debugData.payId;
            }

            // A fixed small test frame, 85 by 85 at (10, 200), is sent for the show and close
            // calls.
            adParam.mPosX = 10;
            adParam.mPosY = 200;
            adParam.mHeight = 85;
            adParam.mWidth = 85;


            if (count % 2 == 0) {
                KSMGAMEGameEntry.KSMGAMEAdManager().showConfigAd(adParam);
                holder.queryButton.setText("remove");
            } else {
                holder.queryButton.setText("ok");
                KSMGAMEGameEntry.KSMGAMEAdManager().closeConfigAd(adParam);
            }
        }
    }

    /**
     * The backing data for one row. payId holds the pay id for Pay rows and the ad type for
     * configured ad rows. count tracks each ad row's show/close toggle across rebinds.
     */
    private static class DebugData {
        protected String title;
        protected String des;
        protected boolean isEditable = false;
        protected boolean isShowButton = false;
        protected int position;

        protected int payId;
        protected int count;

    }

    private static class DebugAdapter extends BaseAdapter {
        private final List<DebugData> data;
        private final Context context;
        private KSMGAMEDebugView mDebugView;

        public DebugAdapter(KSMGAMEDebugView debugView, Context context, List<DebugData> data) {
            this.context = context;
            this.data = data;
            mDebugView = debugView;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row view is inflated only when no recycled view is supplied. Otherwise the
            // ViewHolder cached in the view's tag is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.ksm_debug_list_item, parent, false);

                holder = new ViewHolder();
                holder.keyTextView = convertView.findViewById(R.id.keyTextView);
                holder.valueTextView = convertView.findViewById(R.id.valueTextView);
                holder.editTextValue = convertView.findViewById(R.id.editTextValue);
                holder.queryButton = convertView.findViewById(R.id.queryButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Actualizar las vistas
            DebugData item = data.get(position);
            holder.keyTextView.setText(item.title);
            holder.valueTextView.setText(item.des);

            // For editable rows, the EditText is reset to des on every bind, and des is not
            // updated from what is typed.
            if (item.isEditable) {

                holder.valueTextView.setVisibility(GONE);
                holder.editTextValue.setVisibility(VISIBLE);

                holder.editTextValue.setText(item.des);
            } else {
                holder.valueTextView.setVisibility(VISIBLE);
                holder.editTextValue.setVisibility(GONE);
            }

            // Only ad rows count on the entry: "remove" while the row's ad is shown, else "ok".
            holder.queryButton.setText(item.count % 2 == 1 ? "remove" : "ok");
            if (item.isShowButton) {
                holder.queryButton.setVisibility(VISIBLE);
            } else {
                holder.queryButton.setVisibility(GONE);
            }

            final ViewHolder finalHolder = holder;
            // The listener is rebound on every bind so a recycled row dispatches its current
            // position. An ad row's show/close count lives on its entry; the Pay rows' count lives
            // on the ViewHolder, so it follows the row view, not the entry.
            holder.queryButton.setOnClickListener(v -> mDebugView.onClick(position, finalHolder));

            return convertView;
        }

        // ViewHolder para mejorar la eficiencia de la lista
        static class ViewHolder {
            TextView keyTextView;
            TextView valueTextView;
            EditText editTextValue;
            Button queryButton;
            public int count = 0;
        }

        /**
         * Forwards the title and query to the current activity's testAction, and only when an
         * activity is available.
         */
        private void performQuery(String title, String query) {
            KSMGAMEActivityBase activityBase = (KSMGAMEActivityBase) KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity();
            if (activityBase != null) {
                activityBase.testAction(title, query);
            }
        }
    }
}
