package mask;

import android.content.Context;

import com.smart.scan.camera.widget.BackCardMaskView;
import com.smart.scan.camera.widget.BusinessMaskView;
import com.smart.scan.camera.widget.HomeMaskView;
import com.smart.scan.camera.widget.IDCardMaskView;
import com.smart.scan.camera.widget.IMaskView;
import com.smart.scan.camera.widget.InvoiceMaskView;

import app.constant.ModelTypes;

/**
 * The camera overlay for a scan type: a card window with its hint for the certificate types and
 * invoices, else the plain mask that fills the preview less its margin.
 */
public final class MaskViewFactory {

    private MaskViewFactory() {
    }

    public static IMaskView create(String type, Context context) {
        IMaskView maskView;
        if (type == null) {
            return new IMaskView(context);
        }
        switch (type) {
            case ModelTypes.CERT_ID:
            case ModelTypes.CERT_ID2: {
                boolean front = ModelTypes.CERT_ID.equals(type);
                IDCardMaskView idCard = new IDCardMaskView(context);
                idCard.setFront(front);
                idCard.setTip(front ? IDCardMaskView.hintMessage : IDCardMaskView.hintMessageSecond);
                maskView = idCard;
                break;
            }
            case ModelTypes.CERT_BANK:
                maskView = new BackCardMaskView(context);
                maskView.setTip(BackCardMaskView.hintMessage);
                break;
            case ModelTypes.CERT_VEHICLE:
                maskView = new BackCardMaskView(context);
                maskView.setTip(BackCardMaskView.hintMessageSecond);
                break;
            case ModelTypes.CERT_DRIVER:
                maskView = new BackCardMaskView(context);
                maskView.setTip(BackCardMaskView.hintMessageThird);
                break;
            case ModelTypes.CERT_BUSINESS:
                maskView = new BusinessMaskView(context);
                maskView.setTip(BusinessMaskView.hintMessage);
                break;
            case ModelTypes.CERT_HOUSEHOLD:
                maskView = new HomeMaskView(context);
                maskView.setTip(HomeMaskView.hintMessage);
                break;
            case ModelTypes.INVOICE_VERIFY:
                maskView = new InvoiceMaskView(context);
                maskView.setTipCentered(InvoiceMaskView.hintMessage, true);
                break;
            default:
                maskView = new IMaskView(context);
                break;
        }
        return maskView;
    }
}
