package ru;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;

/**
 * Base of the app's fragments: the host activity's helpers, back navigation, and the booking data
 * shared through the activity's ReserveServiceViewModel.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity's booking data, read in onCreate; hand changes back with updateAppointmentData().
     */
    protected AppointmentData appointmentData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appointmentData = viewModel().getAppointmenData().getValue();
    }

    protected void updateAppointmentData() {
        viewModel().setAppointmentLiveData(appointmentData);
    }

    private ReserveServiceViewModel viewModel() {
        return ViewModelProviders.of(requireActivity()).get(ReserveServiceViewModel.class);
    }

    /**
     * The host activity, or null once this fragment is detached (late responses then do nothing).
     */
    private BaseActivity base() {
        return (BaseActivity) getActivity();
    }

    public void showFragment(int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        if (base() != null) base().showFragment(containerId, fragment, title, replace, addToBackStack);
    }

    /**
     * Shows the fragment in R.id.container.
     */
    public void showFragment(Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        showFragment(R.id.container, fragment, title, replace, addToBackStack);
    }

    public void showProgressBar() {
        if (base() != null) base().showProgressBar();
    }

    public void hideProgressBar() {
        if (base() != null) base().hideProgressBar();
    }

    public void showToast(String text) {
        if (base() != null) base().showToast(text);
    }

    public void showToast(int resId) {
        if (base() != null) base().showToast(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (base() != null) base().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * Goes back one step: pops the back stack, or finishes the activity when it is empty.
     */
    public void finish() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    public void clearBackStack() {
        getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void hideKeyboard() {
        if (getView() == null) return;
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
