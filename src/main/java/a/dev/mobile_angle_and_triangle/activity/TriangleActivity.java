/*
 * Hosts a ViewPager whose page is a triangle fragment chosen by the number ChoiceShapes puts in
 * the INTENT_CHOICE_TRIANGLE extra. The options menu also opens an About dialog. onCreate stores
 * that number in idDimen before it creates the adapter, because getItem reads the field when the
 * pager asks for a page.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.fragments.Triangle1;
import a.dev.mobile_angle_and_triangle.fragments.Triangle2;
import a.dev.mobile_angle_and_triangle.fragments.Triangle3;
import a.dev.mobile_angle_and_triangle.fragments.Triangle4;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class TriangleActivity extends ActionBarActivity {

    private int idDimen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);

// get id measure
        idDimen = getIntent().getIntExtra(AppConst.INTENT_CHOICE_TRIANGLE, 0);

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Mapping: 1 gives Triangle1, 2 gives Triangle2, 3 gives Triangle4, 4 gives
                    // Triangle3, and anything else (0 or 5) gives Triangle1.
                    if (idDimen == 1) {
                        fragment = Triangle1.newInstance();
                    } else if (idDimen == 2) {
                        fragment = Triangle2.newInstance();
                    } else if (idDimen == 3) {
                        fragment = Triangle4.newInstance();
                    } else if (idDimen == 4) {
                        fragment = Triangle3.newInstance();
                    } else {
                        fragment = Triangle1.newInstance();
                    }
                    break;

                case 1:
                    fragment = Triangle1.newInstance();
                    break;


            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The pager holds a single page and requests items only for positions below this
            // count.
            return 1;
        }

    }

    private void startDialogAbout() {

        PackageManager manager = getPackageManager();
        String mPackageName = getPackageName();
        // Stays "N/A" if the package lookup throws NameNotFoundException; the dialog opens either
        // way.
        String version = "N/A";
        try {
            PackageInfo info = manager.getPackageInfo(mPackageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The title resource is formatted with the app name and the version, and both title and
        // body are parsed as HTML before display.
        new MaterialDialog.Builder(this)
                .title(Html.fromHtml(getString(R.string.app_name_and_version, getString(R.string.app_name), version)))
                .content(Html.fromHtml(getString(R.string.about_body)))
                .backgroundColorRes(R.color.background_row_1)
                .theme(Theme.LIGHT)
                .show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The About item is handled here; every other item goes to the default handling.
            case R.id.about:
                startDialogAbout();

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

}
