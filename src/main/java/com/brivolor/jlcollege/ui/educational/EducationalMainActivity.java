/*
 * Builds the academic-affairs home screen: a grid of eleven icon tiles, each opening a list dialog
 * whose choices all start EducationalActivity with a "sign" extra naming the chosen function and a
 * "pwd" extra holding crypPwd. onCreate reads the logged-in user from GlobalContext, starts
 * getCrypPwd to fetch a password value for that user code on a worker thread, then builds the grid
 * through initView and attaches the click listener. The inner adapter inflates every tile view up
 * front in its constructor and stores them in the activity's itemViews array. The parallel lists
 * imgList, titleList and colorList and the position switch in the click listener all share one
 * tile order, so adding, removing or reordering a tile means changing all four together. crypPwd
 * is written by a Handler on the UI thread and read each time a dialog choice is made.
 */
package com.brivolor.jlcollege.ui.educational;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 教务系统主界面,采用网格布局
 */
public class EducationalMainActivity extends AbstractAppActivity {

    /**
     * Assigned only in initView; it is null before that call, which is why the click listener is
     * attached only after initView in onCreate.
     */
    private GridView gridView;
    /**
     * Icon drawable ids, where index i is the icon of grid tile i. Each call to initView replaces
     * this list with a new one.
     */
    public List<Integer> imgList;
    /**
     * Background drawable ids for the tiles, cycling through four backgrounds in a fixed order so
     * that neighbouring tiles differ.
     */
    public List<Integer> colorList;
    /**
     * Tile captions in tile order. The adapter takes its item count from imgList, so this list
     * must hold at least as many entries as imgList.
     */
    public List<String> titleList;
    /**
     * Filled by the GridViewModemAdapter constructor, not by the activity itself; its length
     * equals imgList's size at the moment the adapter is built, eleven here.
     */
    public View[] itemViews;
    /**
     * Read once in onCreate from the shared preferences helper; only its user code is used, as the
     * key for getCrypPwd.
     */
    private UserInfo userInfo;
    /**
     * Written only by the Handler in getCrypPwd, so it stays null until a reply arrives; every
     * dialog choice forwards whatever value it holds at that moment as the "pwd" extra.
     */
    private String crypPwd;

    /**
     * The order of steps matters: the layout must be set before initView looks up the grid, the
     * password lookup is started early so its reply can arrive while the user looks at the screen,
     * and the listener can only be attached once initView has assigned gridView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educational_main_layout);

        // 标题栏
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("教务系统");
        // With home-as-up enabled, tapping the action bar icon delivers android.R.id.home to
        // onOptionsItemSelected, which closes this screen.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // 获取登陆数据
        userInfo = GlobalContext.getInstance().getSpUtil().getUserInfo();

        // Returns at once after starting a worker thread; crypPwd is filled later on the UI
        // thread, so it may still be unset when initView runs or when the first tile is tapped.
        getCrypPwd(userInfo.getUsercode());

        // 初始化网格布局组件
        initView();

        // Each tap builds a new AlertDialog; nothing is cached between taps. The position received
        // here is the tile index, so position n corresponds to entry n of titleList and imgList.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cases 0 to 10 follow the titleList order; for example position 4 is the tile
                // captioned 课表一览 and opens the timetable dialog.
                switch (position) {
                    // Tile 0 offers three personal-information views; each choice differs only in
                    // the "sign" value handed to EducationalActivity.
                    case 0:
                        // 个人信息
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("个人信息")
                                .setItems(new String[]{"基本信息", "自然信息", "异动信息"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the index into the items array given to
                                        // setItems, so case k handles the k-th string; an index
                                        // with no case starts nothing.
                                        switch (which) {
                                            case 0:
                                                // 基本信息
                                                Intent baseinfoIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                // EducationalActivity receives the function name
                                                // through "sign"; the same key is used by every
                                                // choice on this screen, only the value changes.
                                                baseinfoIntent.putExtra("sign", "baseinfo");
                                                // crypPwd is read when the choice is tapped, not
                                                // when the dialog is built, because the anonymous
                                                // listener reads the activity field; a reply that
                                                // arrives while the dialog is open is still
                                                // forwarded.
                                                baseinfoIntent.putExtra("pwd", crypPwd);
                                                startActivity(baseinfoIntent);
                                                break;
                                            case 1:
                                                // 自然信息
                                                Intent natureinfoIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                natureinfoIntent.putExtra("sign", "natureinfo");
                                                natureinfoIntent.putExtra("pwd", crypPwd);
                                                startActivity(natureinfoIntent);
                                                break;
                                            case 2:
                                                // 异动信息
                                                Intent unusualinfoIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                unusualinfoIntent.putExtra("sign", "unusualinfo");
                                                unusualinfoIntent.putExtra("pwd", crypPwd);
                                                startActivity(unusualinfoIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 1 offers five course-selection kinds; for example choosing the third
                    // entry, 辅修、双专业、双学位课, gives which 2 and sends sign "mimor".
                    case 1:
                        // 选课
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("学期选课")
                                .setItems(new String[]{"文化素质选修课", "体育课", "辅修、双专业、双学位课",
                                        "跨专业课", "英文选课"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The five cases follow the order of the five strings
                                        // passed to setItems just above; reordering the strings
                                        // without the cases would send the wrong "sign".
                                        switch (which) {
                                            case 0:
                                                // 文化素质选修课
                                                Intent publicIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                publicIntent.putExtra("sign", "public");
                                                publicIntent.putExtra("pwd", crypPwd);
                                                startActivity(publicIntent);
                                                break;
                                            case 1:
                                                // 体育课
                                                Intent pecIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                pecIntent.putExtra("sign", "pec");
                                                pecIntent.putExtra("pwd", crypPwd);
                                                startActivity(pecIntent);
                                                break;
                                            case 2:
                                                // 辅修、双专业、双学位
                                                Intent mimorIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                mimorIntent.putExtra("sign", "mimor");
                                                mimorIntent.putExtra("pwd", crypPwd);
                                                startActivity(mimorIntent);
                                                break;
                                            case 3:
                                                // 跨专业课
                                                Intent crossspeIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                crossspeIntent.putExtra("sign", "crossspe");
                                                crossspeIntent.putExtra("pwd", crypPwd);
                                                startActivity(crossspeIntent);
                                                break;
                                            case 4:
                                                // 英文选课
                                                Intent englishIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                englishIntent.putExtra("sign", "english");
                                                englishIntent.putExtra("pwd", crypPwd);
                                                startActivity(englishIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 2 lists four add/drop functions; which 0 and 1 cover the cross-major
                    // courses, 2 and 3 the elective and physical-education drops.
                    case 2:
                        // 课程补退选
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("课程补退选")
                                .setItems(new String[]{"跨专业课补选", "跨专业课退选", "文化素质选修课退选", "体育课选课退选"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Here which 3, the last entry 体育课选课退选, sends sign
                                        // "pecdrp".
                                        switch (which) {
                                            case 0:
                                                // 跨专业课补选
                                                Intent crossselIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                crossselIntent.putExtra("sign", "crosssel");
                                                crossselIntent.putExtra("pwd", crypPwd);
                                                startActivity(crossselIntent);
                                                break;
                                            case 1:
                                                // 跨专业课退选
                                                Intent crossdrpIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                crossdrpIntent.putExtra("sign", "crossdrp");
                                                crossdrpIntent.putExtra("pwd", crypPwd);
                                                startActivity(crossdrpIntent);
                                                break;
                                            case 2:
                                                // 文化素质选修课退选
                                                Intent publicdrpIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                publicdrpIntent.putExtra("sign", "publicdrp");
                                                publicdrpIntent.putExtra("pwd", crypPwd);
                                                startActivity(publicdrpIntent);
                                                break;
                                            case 3:
                                                // 体育课选课退选
                                                Intent pecdrpIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                pecdrpIntent.putExtra("sign", "pecdrp");
                                                pecdrpIntent.putExtra("pwd", crypPwd);
                                                startActivity(pecdrpIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 3 has two choices, study-abroad information entry and the English
                    // transcript, mapped to which 0 and 1.
                    case 3:
                        // 出国相关信息
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("出国相关信息")
                                .setItems(new String[]{"出国信息填写", "英文成绩单"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 出国信息填写
                                                Intent stuabroadIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                stuabroadIntent.putExtra("sign", "stuabroad");
                                                stuabroadIntent.putExtra("pwd", crypPwd);
                                                startActivity(stuabroadIntent);
                                                break;
                                            case 1:
                                                // 英文成绩单
                                                Intent abroadsearchIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                abroadsearchIntent.putExtra("sign", "abroadsearch");
                                                abroadsearchIntent.putExtra("pwd", crypPwd);
                                                startActivity(abroadsearchIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 4 shows timetables; which 0 is the major timetable and 1 and 2 are two
                    // formats of the personal timetable, each with its own "sign".
                    case 4:
                        // 课表一览
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("课表一览")
                                .setItems(new String[]{"专业课表", "个人课表（格式1）", "个人课表（格式2）"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 专业课表
                                                Intent formalScheduleIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                formalScheduleIntent.putExtra("sign", "formalSchedule");
                                                formalScheduleIntent.putExtra("pwd", crypPwd);
                                                startActivity(formalScheduleIntent);
                                                break;
                                            case 1:
                                                // 个人课表（格式1）
                                                Intent stuScheduleIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                stuScheduleIntent.putExtra("sign", "stuSchedule");
                                                stuScheduleIntent.putExtra("pwd", crypPwd);
                                                startActivity(stuScheduleIntent);
                                                break;
                                            case 2:
                                                // 个人课表（格式2）
                                                Intent stutableIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                stutableIntent.putExtra("sign", "stutable");
                                                stutableIntent.putExtra("pwd", crypPwd);
                                                startActivity(stutableIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 5 handles grades: which 0 opens grade viewing and which 1 the retake
                    // application.
                    case 5:
                        // 成绩管理
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("成绩管理")
                                .setItems(new String[]{"成绩查看", "重修申请"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 成绩查看
                                                Intent evlSearchIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                evlSearchIntent.putExtra("sign", "evlSearch");
                                                evlSearchIntent.putExtra("pwd", crypPwd);
                                                startActivity(evlSearchIntent);
                                                break;
                                            case 1:
                                                // 重修申请
                                                Intent reconditionIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                reconditionIntent.putExtra("sign", "recondition");
                                                reconditionIntent.putExtra("pwd", crypPwd);
                                                startActivity(reconditionIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 6 handles level-exam registration, computer exam at which 0 and English
                    // exam at which 1.
                    case 6:
                        // 等级考试报名
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("等级考试报名")
                                .setItems(new String[]{"计算机考试报名", "英语考试报名"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 计算机考试报名
                                                Intent computerRegIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                computerRegIntent.putExtra("sign", "ComputerReg");
                                                computerRegIntent.putExtra("pwd", crypPwd);
                                                startActivity(computerRegIntent);
                                                break;
                                            case 1:
                                                // 英语考试报名
                                                Intent englishRegIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                englishRegIntent.putExtra("sign", "EnglishReg");
                                                englishRegIntent.putExtra("pwd", crypPwd);
                                                startActivity(englishRegIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 7 covers international exchange programmes: which 0 shows the notes and
                    // which 1 the programme list and sign-up.
                    case 7:
                        // 国际交换项目报名
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("国际交换项目报名")
                                .setItems(new String[]{"注意事项", "项目浏览及报名"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 注意事项
                                                Intent opiQuesIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                opiQuesIntent.putExtra("sign", "OPIQues");
                                                opiQuesIntent.putExtra("pwd", crypPwd);
                                                startActivity(opiQuesIntent);
                                                break;
                                            case 1:
                                                // 项目浏览及报名
                                                Intent opiRegIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                opiRegIntent.putExtra("sign", "OPIReg");
                                                opiRegIntent.putExtra("pwd", crypPwd);
                                                startActivity(opiRegIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 8 queries level-exam results, computer at which 0 and English at which
                    // 1, mirroring the order used by tile 6.
                    case 8:
                        // 等级考试成绩查询
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("等级考试成绩查询")
                                .setItems(new String[]{"计算机考试成绩查询", "英语考试成绩查询"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 计算机考试成绩查询
                                                Intent computerScoreIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                computerScoreIntent.putExtra("sign", "ComputerScore");
                                                computerScoreIntent.putExtra("pwd", crypPwd);
                                                startActivity(computerScoreIntent);
                                                break;
                                            case 1:
                                                // 英语考试成绩查询
                                                Intent englishScoreIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                englishScoreIntent.putExtra("sign", "EnglishScore");
                                                englishScoreIntent.putExtra("pwd", crypPwd);
                                                startActivity(englishScoreIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 9 offers reissue of computer or English score certificates, which 0 and
                    // 1 respectively.
                    case 9:
                        // 教务服务
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("教务服务")
                                .setItems(new String[]{"计算机成绩证书补办", "英语成绩证书补办"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // 计算机成绩证书补办
                                                Intent comCertificateIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                comCertificateIntent.putExtra("sign", "ComCertificate");
                                                comCertificateIntent.putExtra("pwd", crypPwd);
                                                startActivity(comCertificateIntent);
                                                break;
                                            case 1:
                                                // 英语成绩证书补办
                                                Intent engCertificateIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                engCertificateIntent.putExtra("sign", "EngCertificate");
                                                engCertificateIntent.putExtra("pwd", crypPwd);
                                                startActivity(engCertificateIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // Tile 10 still goes through a dialog even though it has a single entry, so
                    // which is always 0 here.
                    case 10:
                        // 课程评估
                        new AlertDialog.Builder(EducationalMainActivity.this)
                                .setTitle("课程评估")
                                .setItems(new String[]{"课程评估"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                //课程评估
                                                Intent questionnaireIntent = new Intent(EducationalMainActivity.this,
                                                        EducationalActivity.class);
                                                questionnaireIntent.putExtra("sign", "Questionnaire");
                                                questionnaireIntent.putExtra("pwd", crypPwd);
                                                startActivity(questionnaireIntent);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    // The adapter reports eleven items, so positions 0 to 10 are the only ones the
                    // grid delivers; anything else is ignored.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化网格布局组件
     */
    private void initView() {
        // Must run after setContentView in onCreate, since the grid is looked up in the inflated
        // layout.
        gridView = (GridView) findViewById(R.id.education_view);

        imgList = new ArrayList<>();
        colorList = new ArrayList<>();
        titleList = new ArrayList<>();

        imgList.clear();

        // The order of these icons fixes the tile order; the icon at index i must match caption i
        // in titleList and case i of the click switch in onCreate.
        imgList.add(R.drawable.xinxi);
        imgList.add(R.drawable.xuanke);
        imgList.add(R.drawable.tuixuan);
        imgList.add(R.drawable.chuguo);
        imgList.add(R.drawable.kecb);
        imgList.add(R.drawable.guanli);
        imgList.add(R.drawable.kaoshi);
        imgList.add(R.drawable.jiaohuan);
        imgList.add(R.drawable.chengji);
        imgList.add(R.drawable.fuwu);
        imgList.add(R.drawable.kcpg);

        titleList.clear();

        // Eleven captions, one per icon above and in the same order; the click listener identifies
        // tiles by position, not by caption.
        titleList.add("个人信息");
        titleList.add("学期选课");
        titleList.add("课程补退选");
        titleList.add("出国相关信息");
        titleList.add("课表一览");
        titleList.add("成绩管理");
        titleList.add("等级考试报名");
        titleList.add("国际交换项目报名");
        titleList.add("等级考试成绩查询");
        titleList.add("教务服务");
        titleList.add("课程评估");

        colorList.clear();

        // 图标背景
        colorList.add(R.drawable.educational_button_first);
        colorList.add(R.drawable.educational_button_second);
        colorList.add(R.drawable.educational_button_thrid);
        colorList.add(R.drawable.educational_button_fourth);

        colorList.add(R.drawable.educational_button_first);
        colorList.add(R.drawable.educational_button_second);
        colorList.add(R.drawable.educational_button_thrid);
        colorList.add(R.drawable.educational_button_fourth);

        // Only three entries finish the last cycle, giving eleven backgrounds for eleven icons;
        // the adapter reads one background per icon index.
        colorList.add(R.drawable.educational_button_first);
        colorList.add(R.drawable.educational_button_second);
        colorList.add(R.drawable.educational_button_thrid);

        // The adapter constructor builds all eleven tile views immediately, so the three lists
        // must be completely filled before this line.
        gridView.setAdapter(new GridViewModemAdapter(imgList, titleList, colorList));
    }

    /**
     * Only the home button is handled, by closing the activity; every item, including home, still
     * goes on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GridView 适配器
     */
    public class GridViewModemAdapter extends BaseAdapter {

        /**
         * Builds every tile view now and stores them in the activity's itemViews array; getView
         * fills each view it returns again from the activity's lists for its position.
         */
        public GridViewModemAdapter(List<Integer> images, List<String> title, List<Integer> colors) {
            // The item count comes from images alone; title and colors are read with the same
            // index, so each must have at least this many entries or get throws
            // IndexOutOfBoundsException.
            int length = images.size();
            itemViews = new View[length];
            for (int i = 0; i < itemViews.length; i++) {
                //调用makeItemView创建布局，传入的参数有图片资源id,文字,图片的背景颜色
                itemViews[i] = makeItemView(images.get(i), title.get(i), colors.get(i));
                lastIndex = i;
            }
        }

        //2.为GridView提供数据
        @Override
        public int getCount() {
            // Fixed at construction: eleven with the lists built by initView.
            return itemViews.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the prebuilt View itself rather than its caption or resource id.
            return itemViews[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, matching the position the click listener switches on.
            return position;
        }

        private int lastIndex;//最后一个item的下标

        //1.创建GridView自定义布局
        public View makeItemView(int imageId, String titleName, int colorId) {

            // Inflated with a null parent, so the root's layout parameters from grid_apps_item are
            // not applied by the inflater; the GridView lays the view out when it is attached.
            View itemView = LayoutInflater.from(EducationalMainActivity.this).inflate(
                    R.layout.grid_apps_item, null);

            TextView title = (TextView) itemView.findViewById(R.id.TextItemId);
            ImageView image = (ImageView) itemView.findViewById(R.id.ImageItemId);

            image.setImageResource(imageId);
            // The background is drawn behind the icon, so the colour shows around and through
            // transparent parts of the icon image.
            image.setBackgroundResource(colorId);
            title.setText(titleName);

            return itemView;

        }

        //返回对应位置预先创建的布局
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No view is inflated here: when the grid passes no view to reuse, the one built for
            // this position in the constructor is taken, otherwise the passed view; either is
            // filled for this position, as a recycled view may have shown another tile.
            View itemView = convertView == null ? itemViews[position] : convertView;
            ImageView image = (ImageView) itemView.findViewById(R.id.ImageItemId);
            image.setImageResource(imgList.get(position));
            image.setBackgroundResource(colorList.get(position));
            ((TextView) itemView.findViewById(R.id.TextItemId)).setText(titleList.get(position));
            return itemView;
        }
    }

    /**
     * 根据学号获取加密后的密码
     */
    private final void getCrypPwd(final String usercode) {
        // Created on the thread calling getCrypPwd, which is the UI thread from onCreate, so
        // handleMessage runs there and crypPwd is written on the same thread where the dialog
        // listeners read it.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 1 is sent only with a non-null Entity in obj, so the cast and
                // getPassword call can rely on it.
                if (msg.what == 1) {
                    Entity entity = (Entity) msg.obj;
                    crypPwd = entity.getPassword();
                } else if (msg.what == 0) {
                    crypPwd = "";
                }
            }
        };
        // The lookup runs off the UI thread and reports back only through the Handler, never by
        // touching the activity's fields directly.
        new Thread() {
            public void run() {
                Message msg = new Message();
                // The user code passed in is the one read from userInfo in onCreate; a non-null
                // result is forwarded as the message object.
                Entity entity = UserDao.getCrypPwd(usercode);
                if (entity != null) {
                    msg.what = 1;
                    msg.obj = entity;
                } else {
                    msg.what = 0;
                }
                // Queues the message on the Handler's thread; crypPwd changes only when the UI
                // thread processes it, not at this point.
                handler.sendMessage(msg);
            }
        }.start();
    }
}
