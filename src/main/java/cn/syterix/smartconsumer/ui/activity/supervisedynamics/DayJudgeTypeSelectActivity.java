/*
 * Shows a list of BaseDictInfo entries as a multi-select list whose check state lives in the
 * entries themselves. The ListView is bound by view injection, and tapping a row flips that
 * entry's checked flag in baseDictInfos. The adapter is then told to redraw, so each row's check
 * image follows the flag.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DayJudgeTypeSelectActivity extends BaseActivity {

    @FindViewById(R.id.lv_select_judge_type)
    private ListView lvSelectJudgeType;
    private List<BaseDictInfo> baseDictInfos = new ArrayList<>();
    private DayJudgeTypeSelectAdapter adapter;
    private ProgressDialog progressDialog;
    private Intent intent;
    private BaseDictInfo baseDictInfo;
    private String selectJudgeType = "";
    private List<String> labelList;
    private List<String> labeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_judgetype_select);
        // Injection must come after setContentView so the @FindViewById field can be found in the
        // inflated layout; the click listener set below needs lvSelectJudgeType to be non-null.
        ViewInjecter.inject(this);
        // getStringExtra returns null when the caller passed no "selectJudgeType" extra, which
        // replaces the "" default.
        selectJudgeType = getIntent().getStringExtra("selectJudgeType");
        intent = new Intent();
        baseDictInfo = new BaseDictInfo();
        labelList = new ArrayList<>();
        labeValue = new ArrayList<>();
        listViewOnClickLiseren();
    }

    /**
     * Only the entry whose index equals position is flipped, and a position outside baseDictInfos
     * changes nothing. For example, tapping row 2 of three sets entry 2 from false to true, and a
     * second tap sets it back to false.
     */
    private void listViewOnClickLiseren() {
        lvSelectJudgeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < baseDictInfos.size(); i++) {
                    if (i == position) {
                        if (baseDictInfos.get(i).isChecked()) {
                            baseDictInfos.get(i).setChecked(false);
                        } else {
                            baseDictInfos.get(i).setChecked(true);
                        }
                    }
                }
                // Without this refresh the row keeps its old image, because the image is chosen
                // from the flag only in the adapter's getView.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
