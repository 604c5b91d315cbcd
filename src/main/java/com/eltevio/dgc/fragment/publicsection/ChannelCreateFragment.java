/*
 * Builds a multi-step channel-creation wizard inside a paged view, choosing its pages from the
 * channel kind passed to newInstance and tracking the current step with a dot indicator. Each step
 * page reports back through the ChannelStepListener methods. Those methods move the pager forward
 * or back by finding the calling page's index in the shared fragments list. When a step calls
 * onFinish, every page in that list is read by type into one ChannelSummary, which goes to the
 * hosting context; onAttach requires that context to implement ChannelSummaryListener. setupPages
 * runs from onViewCreated, so the step callbacks depend on the list and views built there.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.MainPagerAdapter;
import com.eltevio.dgc.entity.content.ChannelSummary;
import com.eltevio.dgc.fragment.MemberChannelFragment;
import com.eltevio.dgc.widget.SlideControlViewPager;
import com.eltevio.xiaonei.widget.DotView;
import selnotia.fileio.DensityUtil;

import selnotia.gamecommunity.R;

import java.util.ArrayList;

public class ChannelCreateFragment extends BaseFragment implements ChannelStepListener {

    /**
     * Channel kind from the arguments; it decides which step pages are built and is copied into
     * the summary's status field.
     */
    private int kind;
    /**
     * Rate passed unchanged to the rates page when that page is built.
     */
    private float rates;
    SlideControlViewPager viewPager;
    DotView dotView;
    /**
     * Step pages in pager order; this one list drives index-based navigation, the dot count and
     * the summary scan in onFinish.
     */
    ArrayList<Fragment> fragments;
    MainPagerAdapter adapter;
    /**
     * Receives the finished summary; set in onAttach and cleared in onDetach.
     */
    private ChannelSummaryListener listener;

    public ChannelCreateFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment for the given channel kind.
     *
     * @param kind  频道类型
     * @param rates rate passed on to the rates step
     * @return A new instance of ChannelCreateFragment.
     */
    public static ChannelCreateFragment newInstance(int kind, float rates) {
        ChannelCreateFragment fragment = new ChannelCreateFragment();
        Bundle args = new Bundle();
        // The "kind" and "oc_rates" keys must match what onCreate reads, since a recreated
        // fragment gets these values back only from its arguments.
        args.putInt("kind", kind);
        args.putFloat("oc_rates", rates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built through the empty constructor, kind and rates
        // stay 0.
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
            rates = getArguments().getFloat("oc_rates");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_channel_create, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (SlideControlViewPager) view.findViewById(R.id.vp_viewpager);
        // Keeping up to four pages on each side of the current one alive preserves their views and
        // entered values while the user moves between steps.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setSlideStop(true);
        dotView = (DotView) view.findViewById(R.id.dotview);

        setupPages();
    }

    private void setupPages() {
        fragments = new ArrayList<>();
        // The member-channel page is always first and the name page always second.
        MemberChannelFragment memberChannel = MemberChannelFragment.newInstance(2, 0);
        memberChannel.setListener(this);
        fragments.add(memberChannel);
        ChannelNameFragment channelName = ChannelNameFragment.newInstance(kind);
        channelName.setListener(this);
        fragments.add(channelName);
        // Pages are added in display order. For kind 128 the list becomes member, name, label,
        // logo and a description page built with 0, giving five dots.
        if (kind == 128) {
            ChannelLabelFragment label = ChannelLabelFragment.newInstance(kind);
            label.setListener(this);
            fragments.add(label);
        }
        ChannelLogoFragment logo = ChannelLogoFragment.newInstance(kind);
        logo.setListener(this);
        fragments.add(logo);
        // Kinds in this set get a description page built with 1 followed by kind-specific pages.
        // Kind 512 yields member, name, logo, description, technician price and rates (six pages),
        // while 4096 yields member, name, logo, description and super link.
        if (kind != 256 && kind != 512 && kind != 32 && kind != 64 && kind != 256 && kind != 512
                && kind != 1024 && kind != 4096 && kind != 8192) {
            ChannelDescFragment profile = ChannelDescFragment.newInstance(kind, 0);
            profile.setListener(this);
            fragments.add(profile);
        } else {
            ChannelDescFragment profile = ChannelDescFragment.newInstance(kind, 1);
            profile.setListener(this);
            fragments.add(profile);
            if (kind == 256) {
            }
            if (kind == 512) {
                TechnicianPriceFragment technicianPrice = TechnicianPriceFragment.newInstance();
                technicianPrice.setListener(this);
                fragments.add(technicianPrice);
            }
            if (kind == 32 || kind == 64 || kind == 256 || kind == 512 || kind == 1024 || kind == 8192) {
                ChannelRatesFragment ratesPage = ChannelRatesFragment.newInstance(kind, 0, rates);
                ratesPage.setListener(this);
                fragments.add(ratesPage);
            }
            if (kind == 4096) {
                SuperLinkFragment superLink = SuperLinkFragment.newInstance();
                superLink.setListener(this);
                fragments.add(superLink);
            }
        }
        // The adapter and the dot count both take the finished list, so every page has to be added
        // before this point.
        adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        dotView.setFill(true);
        dotView.setStrokeWidth(0);
        // One dot per step page; the highlighted position changes only through setCurrentPage and
        // the initial call below.
        dotView.setDotCount(fragments.size());
        dotView.setReachedColor(getResources().getColor(R.color.text_content_3dbd23));
        dotView.setUnreachedColor(getResources().getColor(R.color.background_dfdfdf));
        dotView.setShapeType(2);
        dotView.setGap(DensityUtil.dip2px(getContext(), 7));
        dotView.setRectHeight(DensityUtil.dip2px(getContext(), 5));
        dotView.setRectWidth(DensityUtil.dip2px(getContext(), 32));
        dotView.setCurPostion(0);
    }

    /**
     * 没有分步的"下一步": 从当前页进入下一步
     */
    @Override
    public void onNextClick() {
        // Treats the pager's visible page as the one asking to advance, reusing onNext's index
        // lookup.
        onNext(fragments.get(viewPager.getCurrentItem()));
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Moves the pager and the dot indicator together so they always show the same step.
     */
    private void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
        dotView.setCurPostion(position);
    }

    @Override
    public void onPrevious(Fragment currentFragment) {
        // A page not in the list gives -1 and the first page gives 0; both leave the pager
        // unchanged.
        int position = fragments.indexOf(currentFragment);
        if (position > 0) {
            setCurrentPage(position - 1);
        }
    }

    @Override
    public void onNext(Fragment currentFragment) {
        // Advances by one from the calling page's index; a page not in the list (-1) is ignored.
        int position = fragments.indexOf(currentFragment);
        if (position > -1) {
            setCurrentPage(position + 1);
            // The label page has no access to the name page, so the entered name is handed over
            // when the name page is followed directly by a label page, which happens only for kind
            // 128.
            if (currentFragment instanceof ChannelNameFragment) {
                ChannelNameFragment cn = (ChannelNameFragment) currentFragment;
                String channelName = cn.getName();
                Fragment nextFragment = fragments.get(position + 1);
                if (nextFragment instanceof ChannelLabelFragment) {
                    ChannelLabelFragment nextkc = (ChannelLabelFragment) nextFragment;
                    nextkc.setChannelName(channelName);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // The summary is built fresh from the pages' current values on each call, so calling
        // onFinish again sends the latest input.
        ChannelSummary summary = new ChannelSummary();
        summary.setK_status(kind);
        int size = fragments.size();
        // Each page is matched by its type; the first matching branch fills that type's summary
        // fields, and fields of types not present stay unset.
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ChannelNameFragment) {
                ChannelNameFragment channelName = (ChannelNameFragment) fragment;
                summary.setName(channelName.getName());
            } else if (fragment instanceof MemberChannelFragment) {
                MemberChannelFragment member = (MemberChannelFragment) fragment;
                summary.setK_vip(member.getCheckedChannel());
            } else if (fragment instanceof ChannelLogoFragment) {
                ChannelLogoFragment logo = (ChannelLogoFragment) fragment;
                summary.setImgID(logo.getImgId());
            } else if (fragment instanceof ChannelDescFragment) {
                ChannelDescFragment desc = (ChannelDescFragment) fragment;
                summary.setDesc(desc.getDesc());
            } else if (fragment instanceof ChannelRatesFragment) {
                ChannelRatesFragment target = (ChannelRatesFragment) fragment;
                // The rate is sent as text with a percent sign appended; a rate of 5 becomes "5%".
                summary.setRates(target.getRates() + "%");
            } else if (fragment instanceof ChannelLabelFragment) {
                ChannelLabelFragment kc = (ChannelLabelFragment) fragment;
                summary.setLabel_color(kc.getLabelColor());
                summary.setLabel_name(kc.getLabelName());
            } else if (fragment instanceof KindAuthFragment) {
                KindAuthFragment kindAuth = (KindAuthFragment) fragment;
                summary.setKind_auth(kindAuth.getKindAuth());
            } else if (fragment instanceof ShopProfileFragment) {
                ShopProfileFragment shopProfile = (ShopProfileFragment) fragment;
                summary.setRefundTime(shopProfile.getRefundTime());
                summary.setRemittanceTime(shopProfile.getRemittanceTime());
            } else if (fragment instanceof TechnicianPriceFragment) {
                TechnicianPriceFragment technicianPrice = (TechnicianPriceFragment) fragment;
                summary.setRefundTime(technicianPrice.getRefundTime());
                summary.setRemittanceTime(technicianPrice.getRemittanceTime());
            } else if (fragment instanceof ChannelPermissionFragment) {
                ChannelPermissionFragment credit = (ChannelPermissionFragment) fragment;
                // Type 1 fills the approves, groups, credit level and permit fields, and any other
                // type fills their browse counterparts; the same selected value goes into three
                // fields.
                if (credit.getType() == 1) {
                    summary.setApproves(credit.getSelectedValue());
                    summary.setGroups(credit.getSelectedValue());
                    summary.setCredit_level(credit.getSelectedValue());
                    summary.setPermit(credit.getPermit());
                } else {
                    summary.setBrowse_approves(credit.getSelectedValue());
                    summary.setBrowse_groups(credit.getSelectedValue());
                    summary.setBrowse_credit_level(credit.getSelectedValue());
                    summary.setBrowse_permit(credit.getPermit());
                }
            } else if (fragment instanceof SuperLinkFragment) {
                SuperLinkFragment superLink = (SuperLinkFragment) fragment;
                summary.setSuperLink(superLink.getSuperLink());
            }
        }
        // After onDetach the listener is null, so the summary is dropped rather than delivered.
        if (listener != null) {
            listener.onSummaryChanged(summary);
        }
    }

    /**
     * Page-change handler built with this fragment; setupPages attaches it to the pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ChannelCreatePageListener(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ChannelSummaryListener makes attaching fail at once with
        // a RuntimeException, before any step runs.
        if (context instanceof ChannelSummaryListener) {
            listener = (ChannelSummaryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the hosting context to receive the summary built by onFinish.
     */
    public interface ChannelSummaryListener {
        void onSummaryChanged(ChannelSummary summary);
    }
}
