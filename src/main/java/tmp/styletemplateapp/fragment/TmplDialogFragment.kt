/*
 * Demo page that opens one of the app's dialogs on each button click. Each listener passes
 * displayer() to a dialog factory method, and most of them also pass null as the final argument.
 * The loading button shows a dialog and closes it again after a delay. The date button works out
 * its three bounds from the current time at each click.
 */
package tmp.styletemplateapp.fragment

import ch.privirix.threesixty.app.databinding.TmplDialogFragmentBinding
import ch.privirix.threesixty.app.dialogs.DatePickerDialog
import ch.privirix.threesixty.app.dialogs.ImageDialog
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.LoadingDialog
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog
import ch.privirix.threesixty.app.dialogs.SelectAttachmentDialog
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.displayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class TmplDialogFragment : BaseFragment<TmplDialogFragmentBinding>(TmplDialogFragmentBinding::inflate) {
    override fun setUpViews() {
        super.setUpViews()
        binding.integrityCompromised.setOnClickListener {
            InformationDialog.integrityCompromised(displayer(), null)
        }
        binding.identificationTooManyFailed.setOnClickListener {
            InformationDialog.identificationTooManyFailed(displayer(), null)
        }
        binding.loading.setOnClickListener {
            val dialog = LoadingDialog.show(displayer())
            // A fresh scope is made on each click, and it is independent of the fragment. The
            // dialog is closed from the IO dispatcher after 3000 ms, that is, three seconds.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                delay(3000)
                dialog.close()
            }
        }
        binding.imageDialog.setOnClickListener {
            ImageDialog.insuranceCard(displayer())
        }
        binding.inputDialog.setOnClickListener {
            PasswordRequiredDialog.deleteAccount(displayer(), null)
        }
        binding.selectAttachmentDialog.setOnClickListener {
            SelectAttachmentDialog.create(displayer(), SelectAttachmentDialog.Mode.ALL, null)
        }
        binding.dateTimePicker.setOnClickListener {
            // Each click reads the clock again. The start date is ten years back, the minimum-age
            // date is eighteen years back, and the max date is now.
            val startDate = DateTime.now().minusYears(10)
            val minimumAgeDate = DateTime.now().minusYears(18)
            val maxDate = DateTime.now()
            DatePickerDialog.birthdate(displayer(), startDate, minimumAgeDate, maxDate) {

            }
        }
    }
}
