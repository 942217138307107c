/*
 * Base for the list steps of a booking: a subclass fills the shared RecyclerView, and the next
 * button follows the selected services. The button is refreshed on resume and on every
 * updateAppointmentData call, so a subclass that changes the selection and hands it back keeps the
 * button in step.
 */
package ru;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.ui.servicesign.MasterSelectionFragment;

/**
 * A full-screen list (R.id.rv) with a "next" button under it. The button shows while services are
 * selected and opens MasterSelectionFragment, the step after choosing services.
 */
public abstract class BaseListFragment extends BaseFragment {

    @BindView(R.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Reads arguments; runs before initRecyclerView().
     */
    protected abstract void init();

    protected abstract void initRecyclerView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        // Binding must come first, because init, initRecyclerView and later updateNextButton all
        // use the bound views.
        ButterKnife.bind(this, view);
        init();
        initRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNextButton();
    }

    @Override
    protected void updateAppointmentData() {
        super.updateAppointmentData();
        updateNextButton();
    }

    private void updateNextButton() {
        // Needs the view to exist and the selected-services list to be non-null; an empty list
        // hides the button.
        btnNext.setVisibility(appointmentData.getSelectServices().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        showFragment(new MasterSelectionFragment(), getString(R.string.masters), true, true);
    }
}
