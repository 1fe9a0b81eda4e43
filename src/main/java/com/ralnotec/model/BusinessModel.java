/*
 * Acts as the data layer behind the ticket search, seat, sale, trip and refund screens. Each
 * public method builds a request from the shared SearchModel or its arguments, runs one of the
 * remote service classes asynchronously, and passes the outcome to a ModelServiceResponse,
 * ModelBoolResponse or PasajeroServiceResponse callback. Some results are also cached in SQLite
 * through the DAO classes or in MainApplication. The seat and sale methods need a SearchModel
 * built up by earlier calls: a session id, selected services, and blocked seats that line up by
 * index with the passengers. Blocked seats are recorded in the model so that a later block, seat
 * map load or search can release them first through asientoDesbloquear.
 */
package com.ralnotec.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.db.DbHelper;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.db.dao.ParadaDao;
import com.ralnotec.db.dao.ParadaFrecuenteDao;
import com.ralnotec.db.dao.TripDao;
import com.ralnotec.entities.AppOffersStatus;
import com.ralnotec.entities.BloqueoDatos;
import com.ralnotec.entities.EstadoMercadoPago;
import com.ralnotec.entities.Forecast;
import com.ralnotec.entities.Manifiesto;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.OfferCompanyDates;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.ParadaFrecuente;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.entities.PreVenta;
import com.ralnotec.entities.ResultadoDevolucion;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.SearchResult;
import com.ralnotec.entities.ServiceSeats;
import com.ralnotec.entities.ServicesListResult;
import com.ralnotec.entities.Servicio;
import com.ralnotec.entities.ServicioInfo;
import com.ralnotec.entities.StaticOffer;
import com.ralnotec.entities.TarifaPromo;
import com.ralnotec.entities.TextosAuxiliares;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.TripPerson;
import com.ralnotec.entities.Voucher;
import com.ralnotec.entities.enums.ServiceDirection;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.BaseService;
import com.ralnotec.http.DescuentosComunidadesPorId;
import com.ralnotec.http.EstadoOfertas;
import com.ralnotec.http.GenerarUsuarioSessionId;
import com.ralnotec.http.MisViajes;
import com.ralnotec.http.ParadasTraer;
import com.ralnotec.http.PasajeroAgregar;
import com.ralnotec.http.Reenviar;
import com.ralnotec.http.ReglasActivasAgencia;
import com.ralnotec.http.ServicioBloquearPorId;
import com.ralnotec.http.ServicioDesBloquearPorId;
import com.ralnotec.http.ServicioInfoTraerPorId;
import com.ralnotec.http.ServicioManifestoAuxiliaresPorId;
import com.ralnotec.http.ServicioPlanoTraerPorId;
import com.ralnotec.http.ServiciosTraerApp;
import com.ralnotec.http.StaticOffers;
import com.ralnotec.http.TarifasCalcularPorId;
import com.ralnotec.http.TextosWeb;
import com.ralnotec.http.VenderPorId;
import com.ralnotec.http.VerificarAplicarDescuento;
import com.ralnotec.http.VerificarAplicarPromo;
import com.ralnotec.http.VerificarVentaMercadoPago;
import com.ralnotec.http.VoucherBuscarPorId2;
import com.ralnotec.http.VoucherDevolverPorId;
import com.ralnotec.http.WeatherForecast;
import com.ralnotec.http.requests.BaseSessionData;
import com.ralnotec.http.requests.CalidadItem;
import com.ralnotec.http.requests.CalidadesRM;
import com.ralnotec.http.requests.EmpresaItem;
import com.ralnotec.http.requests.EmpresasRM;
import com.ralnotec.http.requests.EstadoOfertasRequest;
import com.ralnotec.http.requests.IdReglaRM;
import com.ralnotec.http.requests.MisViajesRequest;
import com.ralnotec.http.requests.PasajeroAgregarRequest;
import com.ralnotec.http.requests.PreVentaDescuentoRequest;
import com.ralnotec.http.requests.PreVentaPromoRequest;
import com.ralnotec.http.requests.ReducedDatoPasajero;
import com.ralnotec.http.requests.ReducedPasajeroInfo;
import com.ralnotec.http.requests.ReenviarRequest;
import com.ralnotec.http.requests.ReglasActivasAgenciaRequest;
import com.ralnotec.http.requests.ReglasItem;
import com.ralnotec.http.requests.ServiceBlockRequest;
import com.ralnotec.http.requests.ServiceGoingReturnSessionRequest;
import com.ralnotec.http.requests.ServiceSessionRequest;
import com.ralnotec.http.requests.ServicioInfoTraerPorIdRequest;
import com.ralnotec.http.requests.ServicioItem;
import com.ralnotec.http.requests.ServiciosRM;
import com.ralnotec.http.requests.ServiciosTraerAppRequest;
import com.ralnotec.http.requests.TarifasCalcularPorIdRequest;
import com.ralnotec.http.requests.TextosWebRequest;
import com.ralnotec.http.requests.VerificarVentaMercadoPagoRequest;
import com.ralnotec.http.requests.VoucherBuscarPorId2Request;
import com.ralnotec.http.requests.VoucherDevolverPorIdRequest;
import com.ralnotec.http.requests.WeatherForecastRequest;
import com.ralnotec.http.responses.PasajeroAgregarResponse;
import com.ralnotec.http.responses.PasajeroServiceResponse;
import com.ralnotec.http.responses.PlanoResponse;
import com.ralnotec.navigation.BaseFlow;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.DeviceUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Instances are cheap and short-lived, since getInstance builds a new one on every call. The only
 * state that outlives an instance is the static trip-fetch timestamp.
 */
public class BusinessModel {
    /**
     * May be null. getWeather checks it before toggling progress, but getSaleStatus casts it to
     * BuyFlow without a check, so that method needs a BuyFlow here.
     */
    private BaseFlow _flow;
    private Context _ctx;
    /**
     * Static, so it is shared by every instance. It records when getTrips last stored a non-null
     * remote trip list and gates the one-hour local cache used by offline trip reads.
     */
    private static Calendar _lastGetTripsDate;

    private BusinessModel(Context ctx, BaseFlow flow) {
        _flow = flow;
        _ctx = ctx;
    }

    /**
     * Serves stops from the local table while the last successful download is less than two days
     * old and the table is not empty. Otherwise it downloads the stops, replaces the table with
     * them, and passes them to the handler.
     */
    public void getParadas(final BaseServiceResponse<List<Parada>> handler) {
        StoredPreferences storedPreferences = new StoredPreferences(_ctx);

        Calendar lastUpdateDate = storedPreferences.getParadasLastUpdate();
        // The stored timestamp is moved forward by two days to mark when the cache expires. For
        // example, a download stamped at noon on day 10 is reused until noon on day 12.
        lastUpdateDate.add(Calendar.DATE, 2); //Add two days
        Calendar actualDate = DateUtils.getActualDateTime();

        if (lastUpdateDate.after(actualDate)) {
            SQLiteDatabase db = DbHelper.getWritelableDb(_ctx);
            ParadaDao dao = new ParadaDao(db);

            List<Parada> paradaList = dao.getAll();

            db.close();

            // An empty or null local list falls through to the remote call even inside the two-day
            // window, so a wiped table refills on the next call.
            if (paradaList != null && paradaList.size() > 0) {
                handler.onSuccess(paradaList);
                return;
            }
        }

        ParadasTraer service = new ParadasTraer(_ctx);

        BaseSessionData data = new BaseSessionData(_ctx);
        service.execute(new BaseServiceResponse<List<Parada>>() {
            @Override
            public void onSuccess(List<Parada> data) {
                // The timestamp only moves when the server returned stops. An empty answer
                // therefore leaves the cache expired, and the next call downloads again.
                if (data != null && data.size() > 0) {
                    new StoredPreferences(_ctx).setParadasLastUpdate(DateUtils.getActualDateTime());
                }

                SQLiteDatabase db = DbHelper.getWritelableDb(_ctx);
                ParadaDao dao = new ParadaDao(db);
                // The table is wiped before inserting, so stops the server no longer returns do
                // not linger. This also runs when data is empty, which leaves the table empty.
                dao.deleteAll();
                dao.add(data);

                db.close();

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                // The generic error toast is shown here as well as passing the error on, so
                // callers should not show a second one.
                Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();
                handler.onError(error);
            }
        }, data);
    }

    /**
     * Reads a single stop by id from the local table. It returns null when the lookup throws, and
     * the database is closed in every case.
     */
    public Parada getParada(long id) {
        SQLiteDatabase db = null;
        try {
            db = DbHelper.getReadeableDb(_ctx);
            ParadaDao dao = new ParadaDao(db);
            return dao.getById(id);
        } catch (Exception ex) {
            AppLog.e("BusinessModel", "Error saving Trip", ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * Static, so it can be called without a model instance. It passes the filter straight to the
     * DAO and returns null if the query throws.
     */
    public static List<ParadaFrecuente> getParadasFrecuentes(Context ctx, String filter) {
        SQLiteDatabase db = null;
        try {
            db = DbHelper.getReadeableDb(ctx);
            ParadaFrecuenteDao dao = new ParadaFrecuenteDao(db);
            return dao.getAll(filter);
        } catch (Exception ex) {
            AppLog.e("BusinessModel", "Error getting frequent places", ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return null;
    }

    /**
     * Loads the seat map for the service that belongs to the current step: the going service while
     * selecting going seats, otherwise the return service. It first clears that direction's chosen
     * seats and the service's previous-selection flag.
     */
    public void getPlano(SearchModel searchModel, final ModelServiceResponse<PlanoResponse> handler) {
        final ServiceSessionRequest req = new ServiceSessionRequest(_ctx);
        req.setUsuarioSessionId(searchModel.getSessionId());

        SearchResult service = null;
        // step 3: seat selection for the going service
        if (searchModel.get_currentStep() == SearchModel.FlowStep.SelectArriveSeat) {
            service = searchModel.getSelectedArrive();
            req.setIdServicio(String.valueOf(searchModel.getSelectedArrive().getId()));
            searchModel.set_seatsGoing(null);
            service.setPreviousSelectionChanged(false);
        } else {
            service = searchModel.getSelectedReturn();
            req.setIdServicio(String.valueOf(searchModel.getSelectedReturn().getId()));
            searchModel.set_seatsReturn(null);
            service.setPreviousSelectionChanged(false);
        }

        // Runs the seat map request. It ignores the boolean it receives, so the map is fetched
        // whether or not a preceding unblock succeeded.
        ModelBoolResponse finallyHandler = new ModelBoolResponse() {

            @Override
            public void onResult(boolean result) {
                ServicioPlanoTraerPorId servicioPlano = new ServicioPlanoTraerPorId(_ctx);

                servicioPlano.execute(req, new BaseServiceResponse<PlanoResponse>() {
                    @Override
                    public void onSuccess(PlanoResponse data) {
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();
                        handler.onError(error);
                    }
                });
            }
        };

        // When any seats are still blocked, the service for this step is released first and the
        // map loads afterwards. With nothing blocked, the map loads at once.
        if (searchModel.get_blockedSeatsGoing() == null && searchModel.get_blockedSeatsReturn() == null) {
            finallyHandler.onResult(true);
        } else {
            asientoDesbloquear(searchModel, service.getId(), req.getUsuarioSessionId(), finallyHandler);
        }
    }

    /**
     * Marks every given stop as searched now and records each one by code in the frequent-stops
     * table. All entries get the same millisecond stamp, taken once before the loop.
     */
    public void updateParadasOrder(List<Parada> paradaList) {
        Calendar date = DateUtils.getActualDateTime();

        for (Parada parada : paradaList) {
            parada.setLastSearch(date.getTimeInMillis());
        }

        List<ParadaFrecuente> paradaFrecuenteList = new ArrayList<>();
        for (Parada parada : paradaList) {
            paradaFrecuenteList.add(new ParadaFrecuente(parada.getCodigo(), parada.getLastSearch()));
        }

        SQLiteDatabase db = DbHelper.getWritelableDb(_ctx);

        ParadaFrecuenteDao paradaFrecuenteDao = new ParadaFrecuenteDao(db);
        paradaFrecuenteDao.add(paradaFrecuenteList);

        db.close();


    }

    /**
     * Fetches detail for one service id under the model's session and passes the result or error
     * straight through.
     */
    public void getServiceInfo(SearchModel searchModel, long id, final ModelServiceResponse<ServicioInfo> handler) {
        ServicioInfoTraerPorIdRequest request = new ServicioInfoTraerPorIdRequest(_ctx);

        request.setIdServicio(String.valueOf(id));
        request.setUsuarioSessionId(searchModel.getSessionId());

        ServicioInfoTraerPorId servicioInfoTraerId = new ServicioInfoTraerPorId(_ctx);
        servicioInfoTraerId.execute(request, new BaseServiceResponse<ServicioInfo>() {

            @Override
            public void onSuccess(ServicioInfo data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Requests the community discount list for a going and return service pair under the model's
     * session. Errors pass through without a toast.
     */
    public void getServiceCommunitiesInfo(SearchModel searchModel, long idServicioIda, long idServicioVta, final ModelServiceResponse<List<String>> handler) {
        ServiceGoingReturnSessionRequest request = new ServiceGoingReturnSessionRequest(_ctx);

        request.setIdServicioIda(String.valueOf(idServicioIda));
        request.setIdServicioVta(String.valueOf(idServicioVta));
        request.setUsuarioSessionId(searchModel.getSessionId());

        DescuentosComunidadesPorId service = new DescuentosComunidadesPorId(_ctx);

        service.execute(request, new BaseServiceResponse<List<String>>() {

            @Override
            public void onSuccess(List<String> data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * For a return search it asks the server for a fresh session id first. Otherwise it reuses the
     * model's id. searchTicketsInternal keeps any id already stored on the model, so the new id
     * only takes effect when the model had none.
     */
    public void searchTickets(final SearchModel searchModel, final ModelServiceResponse<ServicesListResult> handler, final MainApplication mainApplication, final boolean isReturn) {
        if (isReturn) {
            getNewSessionId(new ModelServiceResponse<String>() {
                @Override
                public void onSuccess(String data) {
                    searchTicketsInternal(searchModel, data, handler, mainApplication);
                }

                @Override
                public void onError(String error) {
                    // Fallback id built locally when the session service fails. It is the last
                    // eight digits of the current time in milliseconds, so it always has exactly
                    // eight characters.
                    String sessionId = String.valueOf(DateUtils.getActualDateTime().getTimeInMillis());

                    sessionId = sessionId.substring(sessionId.length() - 8, sessionId.length());
                    // A leading zero is replaced with 1 so the id never starts with 0. For
                    // example, a time of 1234509876543 gives "09876543", which becomes "19876543".
                    if (sessionId.startsWith("0")) {
                        StringBuilder builder = new StringBuilder(sessionId);
                        builder.setCharAt(0, '1');
                        sessionId = builder.toString();
                    }
                    searchTicketsInternal(searchModel, sessionId, handler, mainApplication);
                }
            });
        } else {
            searchTicketsInternal(searchModel, searchModel.getSessionId(), handler, mainApplication);
        }

    }

    /**
     * Fetches the active offer rules for the given agency name. The list is passed through
     * unchanged; splitOffers can expand each entry.
     */
    public void getOffers(String agencyName, final ModelServiceResponse<List<Offer>> handler) {
        ReglasActivasAgenciaRequest request = new ReglasActivasAgenciaRequest(_ctx);

        request.setAgencia(agencyName);

        ReglasActivasAgencia reglasActivas = new ReglasActivasAgencia(_ctx);

        reglasActivas.execute(request, new BaseServiceResponse<List<Offer>>() {

            @Override
            public void onSuccess(List<Offer> data) {

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Asks for the payment state of an external reference. It uses the session of the BuyFlow's
     * model, so _flow must be a BuyFlow here.
     */
    public void getSaleStatus(final String externalId, final ModelServiceResponse<EstadoMercadoPago> handler) {
        VerificarVentaMercadoPagoRequest request = new VerificarVentaMercadoPagoRequest(_ctx);

        request.setExternalReference(externalId);
        request.setUsuarioSessionId(((BuyFlow) _flow).getModel().getSessionId());

        VerificarVentaMercadoPago service = new VerificarVentaMercadoPago(_ctx);

        service.execute(request, new BaseServiceResponse<EstadoMercadoPago>() {
            @Override
            public void onSuccess(EstadoMercadoPago data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * This and the next two methods differ only in the fixed text code they pass to getTextsInfo.
     */
    public void getTermsAndConditions(ModelServiceResponse<TextosAuxiliares> handler) {
        getTextsInfo("CONDIWEB", handler);
    }

    public void getFAQs(ModelServiceResponse<TextosAuxiliares> handler) {
        getTextsInfo("DUDASWEB", handler);
    }

    public void getRecomendations(ModelServiceResponse<TextosAuxiliares> handler) {
        getTextsInfo("POLITWEB", handler);
    }

    /**
     * Fetches one auxiliary text block by its code and forwards the result or error unchanged.
     */
    private void getTextsInfo(String code, final ModelServiceResponse<TextosAuxiliares> handler) {
        TextosWebRequest request = new TextosWebRequest(_ctx);

        request.setTextoWebCodigo(code);

        TextosWeb service = new TextosWeb(_ctx);

        service.execute(request, new BaseServiceResponse<TextosAuxiliares>() {
            @Override
            public void onSuccess(TextosAuxiliares data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Builds a service search for the current step, clears that direction's selection and seats,
     * optionally releases blocked seats, then fetches services. The handler is only called after
     * the logo downloads finish.
     */
    public void searchTicketsInternal(final SearchModel searchModel, String sessionId, final ModelServiceResponse<ServicesListResult> handler, final MainApplication mainApplication) {
        final ServiciosTraerAppRequest request = new ServiciosTraerAppRequest(_ctx);
        SearchResult serviceToClean = null;

        // An id already on the model always wins over the argument. The argument is only stored
        // when the model has no session yet.
        if (searchModel.getSessionId() != null) {
            sessionId = searchModel.getSessionId();
        } else {
            searchModel.setSessionId(sessionId);
        }

        final String finalSessionId = sessionId;

        // Trip type is "1" when a return date is set (round trip) and "0" otherwise. It is sent on
        // both the going and the return search.
        request.setTipoViaje(searchModel.get_returnDate() != null ? "1" : "0");

        // step 2: ticket search for the going service
        if (searchModel.get_currentStep() == SearchModel.FlowStep.SelectArrive) {
            request.setFechaViaje(DateUtils.formatDateToService(searchModel.get_arriveDate()));
            request.setIdOrigen(String.valueOf(searchModel.get_origin().getId()));
            request.setIdDestino(String.valueOf(searchModel.get_destiny().getId()));
            // The going search sends "0" as the going service id because no going service has been
            // chosen yet.
            request.setSentido(ServiceDirection.GOING);
            request.setIdServicioIda("0");

            // The carrier, service, quality and offer filters below each become a one-level list
            // wrapped in its RM container. They are only added when the model carries that filter.
            if (searchModel.get_carrierId() != null) {
                EmpresaItem empresaItem = new EmpresaItem();

                empresaItem.setEmpresa(searchModel.get_carrierId());
                List<EmpresaItem> empresaItems = new ArrayList<>();
                empresaItems.add(empresaItem);

                EmpresasRM empresasRM = new EmpresasRM();

                empresasRM.setEmpresas(empresaItems);
                request.setEmpresasRM(empresasRM);
            }

            if (searchModel.get_services() != null) {
                List<ServicioItem> serviceItems = new ArrayList<>();

                for (String serviceId : searchModel.get_services()) {
                    ServicioItem servicioItem = new ServicioItem();

                    servicioItem.setServicio(serviceId);
                    serviceItems.add(servicioItem);
                }

                ServiciosRM serviciosRM = new ServiciosRM();

                serviciosRM.setServicios(serviceItems);

                request.setServiciosRM(serviciosRM);
            }

            if (!TextUtils.isEmpty(searchModel.get_qualityCode())) {
                List<CalidadItem> calidadItems = new ArrayList<>();
                CalidadItem calidadItem = new CalidadItem();

                calidadItem.setCalidad(searchModel.get_qualityCode());
                calidadItems.add(calidadItem);
                CalidadesRM calidadesRM = new CalidadesRM();

                calidadesRM.setCalidades(calidadItems);
                request.setCalidadesRM(calidadesRM);
            }

            // Offer ids of zero or less mean no offer filter.
            if (searchModel.get_offerId() > 0) {
                List<ReglasItem> reglasItems = new ArrayList<>();
                ReglasItem reglasItem = new ReglasItem();

                reglasItem.setRegla(String.valueOf(searchModel.get_offerId()));

                reglasItems.add(reglasItem);

                IdReglaRM idReglaRM = new IdReglaRM();

                idReglaRM.setReglas(reglasItems);
                request.setIdReglaRM(idReglaRM);
            }

            // The previous going choice is kept so its seats can be released. Clearing the
            // selection and seats forces a fresh choice from the new results.
            serviceToClean =  searchModel.getSelectedArrive();

            searchModel.setSelectedArrive(null);
            searchModel.set_seatsGoing(null);
        } else {
            // The return search reverses the route (destination to origin) on the return date and
            // sends the chosen going service id. That means a going service must already be
            // selected.
            request.setFechaViaje(DateUtils.formatDateToService(searchModel.get_returnDate()));
            request.setIdOrigen(String.valueOf(searchModel.get_destiny().getId()));
            request.setIdDestino(String.valueOf(searchModel.get_origin().getId()));
            request.setSentido(ServiceDirection.RETURN);
            request.setIdServicioIda(String.valueOf(searchModel.getSelectedArrive().getId()));

            serviceToClean =  searchModel.getSelectedReturn();

            searchModel.setSelectedReturn(null);
            searchModel.set_seatsReturn(null);
        }

        // Only services with at least as many free seats as tickets requested are asked for, sent
        // as a string count.
        request.setLibres(String.valueOf(searchModel.get_ticketQuantity()));
        request.setSeleccionables("1");
        request.setUsuarioSessionId(finalSessionId);

        // Runs the search and hands the result to DownloadImagesTask. The boolean from a preceding
        // unblock is ignored.
        ModelBoolResponse finallyHandler = new ModelBoolResponse() {

            @Override
            public void onResult(boolean result) {
                ServiciosTraerApp serviciosTraerApp = new ServiciosTraerApp(_ctx);

                serviciosTraerApp.execute(request, new BaseServiceResponse<ServicesListResult>() {

                    @Override
                    public void onSuccess(final ServicesListResult servicesListResult) {
                        downloadServiceImages(servicesListResult);
                    }

                    @Override
                    public void onError(String error) {
                        handler.onError(error);
                    }

                    private void downloadServiceImages(ServicesListResult servicesListResult) {
                        DownloadImagesTask downloadImagesTask = new DownloadImagesTask(servicesListResult, mainApplication, handler);

                        downloadImagesTask.execute();
                    }
                });
            }
        };

        // Releases the previous choice's seats only when there was a previous choice and both the
        // going and the return blocked-seat records are set. In every other case the search runs
        // at once.
        if (serviceToClean != null && searchModel.get_blockedSeatsGoing() != null && searchModel.get_blockedSeatsReturn() != null) {
            asientoDesbloquear(searchModel, serviceToClean.getId(), finalSessionId, finallyHandler);
        } else {
            finallyHandler.onResult(true);
        }
    }

    /**
     * Fetches missing carrier logos off the main thread into MainApplication's image cache. It
     * then delivers the original service list to the handler from onPostExecute.
     */
    private class DownloadImagesTask extends AsyncTask<Integer, Void, List<Servicio>> {

        private List<Servicio> _services;
        private ServicesListResult _servicesListResult;
        MainApplication _mainApp;
        ModelServiceResponse<ServicesListResult> _handler;

        public DownloadImagesTask(ServicesListResult servicesListResult, MainApplication mainApp, ModelServiceResponse<ServicesListResult> handler) {
            _servicesListResult = servicesListResult;
            _services = servicesListResult.getServices();
            _mainApp = mainApp;
            _handler = handler;
        }

        @Override
        protected List<Servicio> doInBackground(Integer... params) {
            try {
                if (_services == null) {
                    return null;
                }

                List<String> servicesWithoutImage = new ArrayList<>();

                for (Servicio servicio : _services) {
                    String imageUrl = servicio.getUrlLogo();

                    if (!_mainApp.hasServiceImage(imageUrl)) {
                        try {
                            URL url = new URL(imageUrl);
                            URLConnection conn = url.openConnection();
                            Bitmap logoImage;
                            // The stream is closed by try-with-resources. A stream that cannot be
                            // decoded can still leave logoImage null, and that value is stored in
                            // the cache.
                            try (InputStream in = conn.getInputStream()) {
                                logoImage = BitmapFactory.decodeStream(in);
                            }

                            _mainApp.setServiceImage(imageUrl, logoImage);
                        } catch (Exception ex) {
                            AppLog.e("Ticket Selection", "Error downloading Service Image", ex);

                            // Failed services are collected by transport description without
                            // repeats, so they can be logged together in one line after the loop.
                            if (!servicesWithoutImage.contains(servicio.getDescripcionTransporte())) {
                                servicesWithoutImage.add(servicio.getDescripcionTransporte());
                            }
                        }
                    }
                }
                if (servicesWithoutImage.size() > 0) {
                    AppLog.e("Ticket Selection", "The following services have no valid image: " + TextUtils.join(", ", servicesWithoutImage));
                }
            } catch (Exception ex) {
                AppLog.e("BussinesModel", "downloadServiceImages", ex);
                ex.printStackTrace();
            }

            // The return value is not used by onPostExecute, which always hands back the full
            // result object, including when the service list was null.
            return _services;

        }

        @Override
        protected void onPostExecute(List<Servicio> result) {
            _handler.onSuccess(_servicesListResult);
        }

    }

    /**
     * Requests a new user session id. A null id from the server is reported as an error with an
     * empty message, so callers only get non-null ids in onSuccess.
     */
    private void getNewSessionId(final ModelServiceResponse<String> handler) {
        GenerarUsuarioSessionId sessionId = new GenerarUsuarioSessionId(_ctx);
        BaseSessionData sessionData = new BaseSessionData(_ctx);

        sessionId.execute(new BaseServiceResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    handler.onError("");
                    return;
                }

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        }, sessionData);
    }

    /**
     * Blocks the chosen seats for the current step. On the going step only going seats are sent.
     * On the return step the earlier going seats are resent together with the new return seats.
     * The model's blocked records change only after the server confirms.
     */
    public void asientoBloquear(final SearchModel model, final String serviceId, final List<String> seatNumbers, final ModelServiceResponse<BloqueoDatos> handler) {
        // blocked seats has the previous blocked
        final ServiceSeats blockedSeatsGoing = model.get_blockedSeatsGoing();
        final ServiceSeats blockedSeatsReturn = model.get_blockedSeatsReturn();

        final ServiceSeats serviceSeatGoing;
        final ServiceSeats serviceSeatReturn;


        // step 3: seat selection for the going service
        if (model.get_currentStep() == SearchModel.FlowStep.SelectArriveSeat) {
            // The seat list is copied so that later changes to the caller's list do not alter the
            // request.
            serviceSeatGoing = new ServiceSeats(serviceId, new ArrayList<>(seatNumbers));
            serviceSeatReturn = null;

            // The model's chosen seats are reset to an empty list for this service id. The real
            // seats are recorded in the blocked fields on success instead.
            model.set_seatsGoing(new ServiceSeats(serviceId, new ArrayList<String>()));
        } else {
            // This must read the going seats before the reset below replaces them. It also
            // requires the going seats to be set, otherwise getServiceId throws.
            serviceSeatGoing = model.get_seatsGoing();
            serviceSeatReturn = new ServiceSeats(serviceId, new ArrayList<>(seatNumbers));

            model.set_seatsGoing(new ServiceSeats(model.get_seatsGoing().getServiceId(), new ArrayList<String>()));
            model.set_seatsReturn(new ServiceSeats(serviceId, new ArrayList<String>()));
        }

        // A return service id of "0" and an empty list stand for no return leg in the block
        // request.
        final ServiceBlockRequest serviceBlockRequest = new ServiceBlockRequest(_ctx,
                serviceSeatGoing.getServiceId(),
                serviceSeatReturn == null ? "0" :  serviceSeatReturn.getServiceId(),
                serviceSeatGoing.getSeats(),
                serviceSeatReturn == null ? new ArrayList<String>() :  serviceSeatReturn.getSeats());

        // These snapshots become the model's blocked-seat records, but only when the block call
        // returns data.
        final ServiceSeats newBlockedSeatsGoing = new ServiceSeats(serviceSeatGoing.getServiceId(), serviceSeatGoing.getSeats());
        final ServiceSeats newBlockedSeatsReturn = serviceSeatReturn == null ? null : new ServiceSeats(serviceSeatReturn.getServiceId(), serviceSeatReturn.getSeats());
        serviceBlockRequest.setUsuarioSessionId(model.getSessionId());

        ModelBoolResponse finallyHandler = new ModelBoolResponse() {

            @Override
            public void onResult(boolean result) {
                ServicioBloquearPorId service = new ServicioBloquearPorId(_ctx);

                service.execute(serviceBlockRequest, new BaseServiceResponse<BloqueoDatos>() {

                    @Override
                    public void onSuccess(BloqueoDatos data) {
                        // A null body counts as failure: the blocked records stay as they were and
                        // the handler gets an empty error message.
                        if (data != null) {
                            model.set_blockedSeatsGoing(newBlockedSeatsGoing);
                            model.set_blockedSeatsReturn(newBlockedSeatsReturn);

                            handler.onSuccess(data);
                        } else {
                            handler.onError("");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();
                        handler.onError(error);
                    }
                });
            }
        };

        // Any earlier block is released before blocking again, and the new block runs whatever the
        // release returned. serviceId must parse as a long here or Long.valueOf throws.
        if (blockedSeatsGoing == null && blockedSeatsReturn == null) {
            finallyHandler.onResult(true);
        } else {
            asientoDesbloquear(model, Long.valueOf(serviceId), serviceBlockRequest.getUsuarioSessionId(), finallyHandler);
        }
    }

    /**
     * Starts the two-pass sale: the going service first, then the return service.
     */
    public void vender(final SearchModel model, final ModelBoolResponse handler) {
        venderAServicio(model, true, handler);
    }

    /**
     * A successful going sale recurses with esIda false. That pass reports true at once when no
     * return service is selected. Otherwise, after the return sale succeeds, it stores the trips
     * locally with addTrip and reports true. Any failed sale reports false.
     */
    private void venderAServicio(final SearchModel model, final boolean esIda, final ModelBoolResponse handler) {
        final ServiceSessionRequest src = new ServiceSessionRequest(_ctx);

        if (esIda) {
            src.setUsuarioSessionId(model.getSessionId());
            src.setIdServicio(String.valueOf(model.getSelectedArrive().getId()));
        } else {
            if (model.getSelectedReturn() == null) {
                handler.onResult(true);
                return;
            }

            src.setUsuarioSessionId(model.getSessionId());
            src.setIdServicio(String.valueOf(model.getSelectedReturn().getId()));
        }

        VenderPorId service = new VenderPorId(_ctx);
        service.execute(src, new BaseServiceResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (esIda) {
                    venderAServicio(model, false, handler);
                } else {
                    addTrip(model);
                    handler.onResult(true);
                }
            }

            @Override
            public void onError(String error) {
                handler.onResult(false);
            }
        });
    }

    /**
     * Releases the seats blocked for one service id under the given session. It clears at most one
     * of the model's blocked records: the going one if its id matches, otherwise the return one.
     */
    private void asientoDesbloquear(final SearchModel model, final long serviceId, String userSessionId, final ModelBoolResponse handler) {
        ServiceSessionRequest searchRequest = new ServiceSessionRequest(_ctx);

        searchRequest.setIdServicio(String.valueOf(serviceId));
        searchRequest.setUsuarioSessionId(userSessionId);

        ServicioDesBloquearPorId service = new ServicioDesBloquearPorId(_ctx);

        service.execute(searchRequest, new BaseServiceResponse<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                if (model.get_blockedSeatsGoing() != null && model.get_blockedSeatsGoing().getServiceId().equals(String.valueOf(serviceId))) {
                    model.set_blockedSeatsGoing(null);
                } else if (model.get_blockedSeatsReturn() != null && model.get_blockedSeatsReturn().getServiceId().equals(String.valueOf(serviceId))) {
                    model.set_blockedSeatsReturn(null);
                }

                // The server's Boolean is passed through as is. A failed call reports false. The
                // callers in this class ignore the value and continue anyway.
                handler.onResult(data);
            }

            @Override
            public void onError(String error) {
                handler.onResult(false);
            }
        });
    }

    /**
     * Fetches manifest data for the going service and, when one is selected, the return service,
     * with "0" standing for no return. Errors also show the generic toast.
     */
    public void getManifiesto(final SearchModel searchModel, final ModelServiceResponse<Manifiesto> handler) {
        ServiceGoingReturnSessionRequest auxiliaresRequest = new ServiceGoingReturnSessionRequest(_ctx);

        auxiliaresRequest.setIdServicioIda(String.valueOf(searchModel.getSelectedArrive().getId()));
        auxiliaresRequest.setIdServicioVta(String.valueOf(searchModel.getSelectedReturn() == null ? "0" :  searchModel.getSelectedReturn().getId()));
        auxiliaresRequest.setUsuarioSessionId(searchModel.getSessionId());

        ServicioManifestoAuxiliaresPorId servicioManifiesto = new ServicioManifestoAuxiliaresPorId(_ctx);

        servicioManifiesto.execute(auxiliaresRequest, new BaseServiceResponse<Manifiesto>() {

            @Override
            public void onSuccess(Manifiesto data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();
                handler.onError(error);
            }
        });
    }

    /**
     * Registers the model's passengers under its session. Server ids are copied back onto the
     * model's Pasajero objects in place.
     */
    public void agregarPasajeros(SearchModel searchModel, PasajeroServiceResponse handler) {
        agregarPasajerosInternal(searchModel, searchModel.getPasajeros(), handler);
    }

    /**
     * Every failure path reports onError(null) after showing a toast, so callers cannot tell the
     * causes apart from the handler alone.
     */
    private void agregarPasajerosInternal(final SearchModel searchModel, ArrayList<Pasajero> pasajeros, final PasajeroServiceResponse handler) {
        PasajeroAgregarRequest pasajeroAgregarRequest = new PasajeroAgregarRequest(_ctx, pasajeros);

        pasajeroAgregarRequest.setUsuarioSessionId(searchModel.getSessionId());

        PasajeroAgregar service = new PasajeroAgregar(_ctx);

        service.execute(pasajeroAgregarRequest, new BaseServiceResponse<PasajeroAgregarResponse>() {

            @Override
            public void onSuccess(PasajeroAgregarResponse data) {
                if(data != null) {
                    // A response code of "97" shows the payment_data_passengers_duplicated_error
                    // message, and the ids are not copied. getCode must be non-null here.
                    if(data.getCode().equals("97")) {
                        Toast.makeText(_ctx, _ctx.getResources().getString(R.string.payment_data_passengers_duplicated_error), Toast.LENGTH_LONG).show();

                        handler.onError(null);
                        return;
                    }
                    else {
                        // Each local passenger takes the id of the first server passenger with the
                        // same document number and document type. A passenger with no match keeps
                        // its old id.
                        for (Pasajero pasajero1 : searchModel.getPasajeros()) {
                            for (Pasajero pasajero2 : data.getPassengers()) {
                                if (pasajero2.getDni().equals(pasajero1.getDni()) && pasajero2.getTipoDNI() == pasajero1.getTipoDNI()) {
                                    pasajero1.setId(pasajero2.getId());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();

                    handler.onError(null);
                    return;
                }

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(_ctx, _ctx.getResources().getString(R.string.generic_service_error), Toast.LENGTH_LONG).show();

                handler.onError(null);
            }
        });
    }

    /**
     * Price calculation for the selected services, with an optional coupon code passed through to
     * the request.
     */
    public void getPreSellInfo(SearchModel model, ModelServiceResponse<PreVenta> handler, String couponCode) {
        preSellInfoInternal(model, true, handler, couponCode);
    }

    /**
     * Validates a promo code against the given promos and, only if one matches, asks the server to
     * price the sale with it. A code that is not in the list reports "Codigo invalido" without any
     * call.
     */
    public void aplicarCodigo(SearchModel model, List<TarifaPromo> promos, String codigo, ModelServiceResponse<PreVenta> handler) {
        ReducedDatoPasajero datosPasajeros  = new ReducedDatoPasajero();

        for (Pasajero pasajero : model.getPasajeros()){
            datosPasajeros.getPasajero().add(new ReducedPasajeroInfo(String.valueOf(pasajero.getTipoDNI()), pasajero.getDni()));
        }

        // Passenger i is paired with blocked seat i. The blocked going list, and the blocked
        // return list when there is a return service, must each hold at least as many seats as
        // there are passengers. For example, two passengers and going seats ["12","13"] with no
        // return give 12/"0" and 13/"0".
        for (int i = 0; i < datosPasajeros.getPasajero().size(); i++) {
            String seatNumber = model.get_blockedSeatsGoing().getSeats().get(i);

            datosPasajeros.getPasajero().get(i).setAsientoIda(seatNumber);
            if(model.getSelectedReturn() != null) {
                seatNumber = model.get_blockedSeatsReturn().getSeats().get(i);
                datosPasajeros.getPasajero().get(i).setAsientoVta(seatNumber);
            } else {
                datosPasajeros.getPasajero().get(i).setAsientoVta("0");
            }
        }

        PreVentaPromoRequest preVenta = new PreVentaPromoRequest(_ctx, datosPasajeros, codigo);
        preVenta.setUsuarioSessionId(model.getSessionId());

        // Only the first promo whose code equals the given code is used, because the method
        // returns right after starting the call.
        for(TarifaPromo promo : promos) {
            if(promo.getCodigo().equals(codigo)) {
                preVenta.setIdServicioIda(String.valueOf(model.getSelectedArrive().getId()));
                if(model.getSelectedReturn() != null)
                    preVenta.setIdServicioVta(String.valueOf(model.getSelectedReturn().getId()));

                VerificarAplicarPromo verificarPromo = new VerificarAplicarPromo(_ctx);

                verificarPromo.execute(new BaseServiceResponse<PreVenta>() {
                    @Override
                    public void onSuccess(PreVenta data) {

                        // The service ids are stamped back onto the PreVenta from the model, with
                        // 0 for no return, so callers can tell which services the price covers.
                        if(data != null) {
                            data.setIdServicioIda(model.getSelectedArrive().getId());
                            data.setIdServicioVta(model.getSelectedReturn() == null ? 0 : model.getSelectedReturn().getId());

                            handler.onSuccess(data);
                        }
                        else {
                            handler.onError(null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        handler.onError(error);
                    }
                }, preVenta);
                return;
            }
        }

        handler.onError("Codigo invalido");
    }

    /**
     * Prices the sale with a discount code. Unlike aplicarCodigo, nothing is checked locally
     * first; the server decides. Seats are paired with passengers by index in the same way.
     */
    public void aplicarDescuento(SearchModel model, String codigo, ModelServiceResponse<PreVenta> handler) {
        List<ServiceSeats> list = new ArrayList<ServiceSeats>();
        ReducedDatoPasajero datosPasajeros  = new ReducedDatoPasajero();

        for (Pasajero pasajero : model.getPasajeros()){
            datosPasajeros.getPasajero().add(new ReducedPasajeroInfo(String.valueOf(pasajero.getTipoDNI()), pasajero.getDni()));
        }

        for (int i = 0; i < datosPasajeros.getPasajero().size(); i++) {
            String seatNumber = model.get_blockedSeatsGoing().getSeats().get(i);

            datosPasajeros.getPasajero().get(i).setAsientoIda(seatNumber);
            if(model.getSelectedReturn() != null) {
                seatNumber = model.get_blockedSeatsReturn().getSeats().get(i);
                datosPasajeros.getPasajero().get(i).setAsientoVta(seatNumber);
            } else {
                datosPasajeros.getPasajero().get(i).setAsientoVta("0");
            }
        }

        PreVentaDescuentoRequest preVenta = new PreVentaDescuentoRequest(_ctx, datosPasajeros, codigo);
        preVenta.setUsuarioSessionId(model.getSessionId());
        preVenta.setIdServicioIda(String.valueOf(model.getSelectedArrive().getId()));

        // "0" is sent explicitly when there is no return service.
        if(model.getSelectedReturn() != null)
            preVenta.setIdServicioVta(String.valueOf(model.getSelectedReturn().getId()));
        else
            preVenta.setIdServicioVta("0");

        VerificarAplicarDescuento verificarPromo = new VerificarAplicarDescuento(_ctx);

        verificarPromo.execute(new BaseServiceResponse<PreVenta>() {
            @Override
            public void onSuccess(PreVenta data) {

                if(data == null) {
                    handler.onError(null);
                }
                else {
                    data.setIdServicioIda(model.getSelectedArrive().getId());
                    data.setIdServicioVta(model.getSelectedReturn() == null ? 0 : model.getSelectedReturn().getId());

                    handler.onSuccess(data);
                }
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        }, preVenta);
    }

    /**
     * Builds the fare request from the model's passengers, their seats paired by index, and the
     * coupon code. It then tags the resulting PreVenta with the service ids that were sent.
     */
    private void preSellInfoInternal(final SearchModel model, boolean isComplete, final ModelServiceResponse<PreVenta> handler, String cuponCode) {
        TarifasCalcularPorIdRequest request = new TarifasCalcularPorIdRequest(_ctx, model.getPasajeros());

        request.setUsuarioSessionId(model.getSessionId());
        request.setIdServicioIda(String.valueOf(model.getSelectedArrive().getId()));
        request.setIdServicioVta(model.getSelectedReturn() == null ? "0" :  String.valueOf(model.getSelectedReturn().getId()));

        // This loop needs as many blocked going seats, and blocked return seats when there is a
        // return service, as there are passengers.
        for (int i = 0; i < request.getPasajerosDatos().getPasajero().size(); i++) {
            String seatNumber = model.get_blockedSeatsGoing().getSeats().get(i);

            request.getPasajerosDatos().getPasajero().get(i).setAsientoIda(seatNumber);
            if(model.getSelectedReturn() != null) {
                seatNumber = model.get_blockedSeatsReturn().getSeats().get(i);
                request.getPasajerosDatos().getPasajero().get(i).setAsientoVta(seatNumber);
            } else {
                request.getPasajerosDatos().getPasajero().get(i).setAsientoVta("0");
            }
        }

        request.setUsuarioSessionId(model.getSessionId());
        request.setCuponCode(cuponCode);

        new TarifasCalcularPorId(_ctx).execute(new BaseServiceResponse<PreVenta>() {
            @Override
            public void onSuccess(PreVenta data) {

                // The ids are parsed back from the request strings, so a missing return service,
                // sent as "0", becomes 0. The call expects a non-null PreVenta.
                data.setIdServicioIda(Long.valueOf(request.getIdServicioIda()));
                data.setIdServicioVta(Long.valueOf(request.getIdServicioVta()));

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        }, request);
    }

    /**
     * Builds one Trip for the going service and one for the return service if selected, each with
     * the model's passengers, and saves them through TripDao. Errors are logged rather than
     * thrown.
     */
    public void addTrip(SearchModel model) {
        List<Trip> tripList = new ArrayList<>();

        if(model.getSelectedArrive() != null) {
            SearchResult searchResult = model.getSelectedArrive();

            Trip trip = new Trip();
            trip.setTicketId(searchResult.getTicketId());
            trip.setServiceId(searchResult.getId());
            trip.setQuality(searchResult.getSeatQualityDescription());
            trip.setCompanyImageURL(searchResult.getURLLogo());
            trip.setDepartureDate(searchResult.getSale());
            trip.setArrivalDate(searchResult.getLlega());
            // The going trip runs origin to destination. The return trip below swaps the two.
            trip.setArrivalPlace(model.get_destiny());
            trip.setDeparturePlace(model.get_origin());

            List<TripPerson> tripPersons = new ArrayList<>();
            for(int i = 0; i < model.getPasajeros().size(); i++) {
                Pasajero pasajero = model.getPasajeros().get(i);
                TripPerson tPassenger = new TripPerson();
                tPassenger.setExternalId(pasajero.getId());
                tPassenger.setDniType(pasajero.getTipoDNI());
                tPassenger.setDni(pasajero.getDni());
                tPassenger.setFirstName(pasajero.getNombre());
                tPassenger.setDniTypeDescription(pasajero.getTipoDNIDescription());
                tPassenger.setLastName(pasajero.getApellido());
                // A seat number is only set when the chosen-seats list has an entry at index i, so
                // extra passengers get no seat instead of an index error.
                if(model.get_seatsGoing() != null && model.get_seatsGoing().getSeats().size() > i)
                    tPassenger.setSeatNumber(model.get_seatsGoing().getSeats().get(i));
                tPassenger.setDniTypeDescription(pasajero.getTipoDNIDescription());

                tripPersons.add(tPassenger);
            }

            trip.setPassengers(tripPersons);
            tripList.add(trip);
        }

        if(model.getSelectedReturn() != null) {
            SearchResult searchResult = model.getSelectedReturn();

            Trip trip = new Trip();
            trip.setTicketId(searchResult.getTicketId());
            trip.setServiceId(searchResult.getId());
            trip.setQuality(searchResult.getSeatQualityDescription());
            trip.setCompanyImageURL(searchResult.getURLLogo());
            trip.setDepartureDate(searchResult.getSale());
            trip.setArrivalDate(searchResult.getLlega());
            trip.setArrivalPlace(model.get_origin());
            trip.setDeparturePlace(model.get_destiny());

            List<TripPerson> tripPersons = new ArrayList<>();

            for(int i = 0; i < model.getPasajeros().size(); i++) {
                Pasajero pasajero = model.getPasajeros().get(i);
                TripPerson tPassenger = new TripPerson();

                tPassenger.setExternalId(pasajero.getId());
                tPassenger.setDniType(pasajero.getTipoDNI());
                tPassenger.setDni(pasajero.getDni());
                tPassenger.setFirstName(pasajero.getNombre());
                tPassenger.setLastName(pasajero.getApellido());
                tPassenger.setDniTypeDescription(pasajero.getTipoDNIDescription());

                if(model.get_seatsReturn() != null && model.get_seatsReturn().getSeats().size() > i)
                    tPassenger.setSeatNumber(model.get_seatsReturn().getSeats().get(i));

                tripPersons.add(tPassenger);
            }

            trip.setPassengers(tripPersons);
            tripList.add(trip);
        }

        // The database is closed in finally, so it is released whether the save succeeds or fails.
        SQLiteDatabase db = null;
        try {
            db = DbHelper.getWritelableDb(_ctx);
            TripDao tripDao = new TripDao(db);
            tripDao.add(tripList);
        } catch (Exception ex) {
            AppLog.e("BusinessModel", "Error saving Trip", ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * When isOffline is true and a remote fetch stored trips within the last hour, trips are read
     * from the local table. Otherwise they are fetched remotely by device id and, if non-null,
     * replace the local table and the cached list in MainApplication.
     */
    public void getTrips(final MainApplication mainApplication, boolean isOffline, final ModelServiceResponse<List<Trip>> handler) {
        Calendar oneHourTime = Calendar.getInstance();
        oneHourTime.add(Calendar.HOUR, -1);

        // For example, after a remote fetch at 10:00, an offline call at 10:45 reads the database,
        // while one at 11:05 goes to the network. Before any remote fetch has stored trips in this
        // process, the timestamp is null and the network is always used.
        if (isOffline && _lastGetTripsDate != null && !_lastGetTripsDate.before(oneHourTime)) {
            SQLiteDatabase db = null;

            try {
                db = DbHelper.getReadeableDb(_ctx);
                TripDao tripDao = new TripDao(db);
                List<Trip> trips = tripDao.getAll();

                mainApplication.set_trips(trips);
                handler.onSuccess(trips);
            } catch (Exception ex) {
                AppLog.e("BusinessModel", "Error saving Trip", ex);
                handler.onError(ex.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            return;
        }

        MisViajesRequest misViajesRequest = new MisViajesRequest(_ctx);
        misViajesRequest.setIdCelular(DeviceUtils.getDevivceId(_ctx));
        MisViajes misViajesService = new MisViajes(_ctx);
        misViajesService.execute(misViajesRequest, new BaseServiceResponse<List<Trip>>() {

            @Override
            public void onSuccess(List<Trip> data) {
                // A null list skips caching and the timestamp update but is still passed to the
                // handler.
                if (data != null) {
                    mainApplication.set_trips(data);

                    SQLiteDatabase db = DbHelper.getReadeableDb(_ctx);
                    TripDao tripDao = new TripDao(db);

                    tripDao.deleteAll();
                    tripDao.add(data);

                    _lastGetTripsDate = Calendar.getInstance();
                }

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Finds the first trip, from the cached or remote list, whose time window overlaps the span
     * from two hours ago to two hours ahead and whose status is "Vendido". Both no match and a
     * failure report onSuccess(null).
     */
    public void getTripInTravel(MainApplication mainApplication, final ModelServiceResponse<Trip> handler) {
        getTrips(mainApplication, true, new ModelServiceResponse<List<Trip>>() {
            @Override
            public void onSuccess(List<Trip> data) {
                if (data != null) {
                    for (Trip trip : data) {
                        Calendar minTime = DateUtils.getActualDateTime();
                        minTime.add(Calendar.HOUR, -2);

                        Calendar maxTime = DateUtils.getActualDateTime();
                        maxTime.add(Calendar.HOUR, 2);

                        // The trip qualifies when it arrives after the window's start and departs
                        // before its end. For example, at 14:00 the window is 12:00–16:00, so a
                        // trip leaving at 15:30 qualifies while one that arrived at 11:00 does
                        // not.
                        if (minTime.before(trip.getArrivalDate()) && maxTime.after(trip.getDepartureDate())
                                && trip.getStatus().equals("Vendido")) {
                            handler.onSuccess(trip);
                            return;
                        }
                    }
                }
                handler.onSuccess(null);
            }

            @Override
            public void onError(String error) {
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Always asks the network (isOffline is false) and applies the same sold-and-within-two-hours
     * test to the trip with the given ticket id. It reports false when no trip has that id and
     * null when the call fails.
     */
    public void isTripInTravel(MainApplication mainApplication, final long ticketId, final ModelServiceResponse<Boolean> handler) {
        getTrips(mainApplication, false, new ModelServiceResponse<List<Trip>>() {
            @Override
            public void onSuccess(List<Trip> data) {
                for (Trip trip : data) {
                    if (trip.getTicketId() == ticketId) {
                        Calendar minTime = DateUtils.getActualDateTime();
                        minTime.add(Calendar.HOUR, -2);

                        Calendar maxTime = DateUtils.getActualDateTime();
                        maxTime.add(Calendar.HOUR, 2);

                        if (minTime.before(trip.getArrivalDate()) && maxTime.after(trip.getDepartureDate())
                                && trip.getStatus().equals("Vendido")) {
                            handler.onSuccess(true);
                        } else {
                            handler.onSuccess(false);
                        }
                        return;
                    }
                }
                handler.onSuccess(false);
            }

            @Override
            public void onError(String error) {
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Asks the server to resend tickets for the given identifier and passes its Boolean through.
     */
    public void resendTickets(String email, final ModelServiceResponse<Boolean> handler) {
        ReenviarRequest request = new ReenviarRequest(_ctx);

        request.setIdentificador(email);

        new Reenviar(_ctx).execute(request, new BaseServiceResponse<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Shows the flow's progress indicator while the forecast loads and hides it on both success
     * and error, when a flow is present.
     */
    public void getWeather(double latitude, double longitude, final ModelServiceResponse<Forecast> handler) {
        WeatherForecastRequest request = new WeatherForecastRequest();

        request.setLatitude(latitude);
        request.setLongitude(longitude);

        if (_flow != null)
            _flow.showProgress(true);

        new WeatherForecast(_ctx).execute(request, new BaseServiceResponse<Forecast>() {

            @Override
            public void onSuccess(Forecast data) {
                if (_flow != null)
                    _flow.showProgress(false);

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                if (_flow != null)
                    _flow.showProgress(false);

                handler.onError(error);
            }
        });
    }

    /**
     * Fetches the static offer list and forwards the result or error unchanged.
     */
    public void getStaticOffers(final ModelServiceResponse<List<StaticOffer>> handler) {
        new StaticOffers(_ctx).execute(new BaseServiceResponse<List<StaticOffer>>() {

            @Override
            public void onSuccess(List<StaticOffer> staticOffers) {
                handler.onSuccess(staticOffers);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * The agency id from the session data must parse as an int. A parse failure, or any other
     * exception while building or starting the call, is logged and reported through onError with
     * the exception message.
     */
    public void getAppOffersStatus(final ModelServiceResponse<AppOffersStatus> handler) {
        try {
            EstadoOfertasRequest request = new EstadoOfertasRequest();

            BaseSessionData sessionData = new BaseSessionData(_ctx);

            request.setIdAgencia(Integer.parseInt(sessionData.getIdAgencia()));

            new EstadoOfertas(_ctx).execute(request, new BaseServiceResponse<AppOffersStatus>() {

                @Override
                public void onSuccess(AppOffersStatus data) {
                    handler.onSuccess(data);
                }

                @Override
                public void onError(String error) {
                    handler.onError(error);
                }
            });
        } catch (Exception ex) {
            AppLog.e("BussinesModel", "getAppOffersStatus", ex);
            handler.onError(ex.getMessage());
        }
    }


    /**
     * Expands one offer into one offer per company and per discount kind. When more than one
     * discount is positive, each becomes its own base offer. For example, a fixed discount of 50
     * and a percentage of 10 across companies A and B give four offers: A-fixed, A-percent,
     * B-fixed and B-percent.
     */
    public List<Offer> splitOffers(Offer offer) throws CloneNotSupportedException {
        List<Offer> baseOffers = new ArrayList<>();

        float discountFixed = offer.getDiscountFixed();
        float discountPercentage = offer.getDiscountPercentage();
        float discountBy2 = offer.getDiscountBy2();
        float discountBy3 = offer.getDiscountBy3();
        float discountBy4 = offer.getDiscountBy4();
        int discountCount = 0;

        if (discountFixed > 0) {
            discountCount++;
        }
        if (discountPercentage > 0) {
            discountCount++;
        }
        if (discountBy2 > 0) {
            discountCount++;
        }
        if (discountBy3 > 0) {
            discountCount++;
        }
        if (discountBy4 > 0) {
            discountCount++;
        }
        // Each split offer starts from cloneClean(false) and gets only its own discount set on it.
        // With zero or one positive discount, the original offer is the only base.
        if (discountCount > 1) {
            if (discountFixed > 0) {
                Offer baseOffer = offer.cloneClean(false);
                baseOffer.setDiscountFixed(discountFixed);
                baseOffers.add(baseOffer);
            }
            if (discountPercentage > 0) {
                Offer baseOffer = offer.cloneClean(false);
                baseOffer.setDiscountPercentage(discountPercentage);
                baseOffers.add(baseOffer);
            }
            if (discountBy2 > 0) {
                Offer baseOffer = offer.cloneClean(false);
                baseOffer.setDiscountBy2(discountBy2);
                baseOffers.add(baseOffer);
            }
            if (discountBy3 > 0) {
                Offer baseOffer = offer.cloneClean(false);
                baseOffer.setDiscountBy3(discountBy3);
                baseOffers.add(baseOffer);
            }
            if (discountBy4 > 0) {
                Offer baseOffer = offer.cloneClean(false);
                baseOffer.setDiscountBy4(discountBy4);
                baseOffers.add(baseOffer);
            }
        } else {
            baseOffers.add(offer);
        }

        List<Offer> offers = new ArrayList<>();

        // Every base offer is cloned once per company key and given that company's carrier id,
        // purchasable dates and URL. An empty company map yields an empty list.
        for (String key : offer.getCompaniesDates().keySet()) {
            for (Offer baseOffer : baseOffers) {
                Offer clone = (Offer) baseOffer.clone();

                clone.setCarrierId(key);

                OfferCompanyDates companyDates =  offer.getCompaniesDates().get(key);

                clone.setPurchaseableDates(companyDates.getPurchaseableDates());
                clone.setCarrierURL(companyDates.getCompanyURL());

                offers.add(clone);
            }
        }
        return offers;
    }

    /**
     * Not a singleton: each call creates a new model bound to the given flow and context.
     */
    public static BusinessModel getInstance(BaseFlow flow, Context ctx) {
        return new BusinessModel(ctx, flow);
    }

    /**
     * Calls cancelAsync on every pending task registered in BaseOkHttpService and then clears the
     * pending-task map held by BaseService.
     */
    public static void cancelAsyncTasks() {
        for(String key : BaseOkHttpService.PendingAsyncTasks.keySet()) {
            BaseOkHttpService.PendingAsyncTasks.get(key).cancelAsync();
        }

        BaseService.PendingAsyncTasks.clear();
    }

    /**
     * Looks up a voucher under a fresh session id, or under the same locally built eight-digit
     * fallback id used in searchTickets when the session service fails.
     */
    public void getRefundInfo(final String number, final ModelServiceResponse<Voucher> handler) {
        getNewSessionId(new ModelServiceResponse<String>() {

            @Override
            public void onSuccess(String data) {
                processRefundInfo(handler, number, data);
            }

            @Override
            public void onError(String error) {
                String sessionId = String.valueOf(DateUtils.getActualDateTime().getTimeInMillis());

                sessionId = sessionId.substring(sessionId.length() - 8, sessionId.length());
                if (sessionId.startsWith("0")) {
                    StringBuilder builder = new StringBuilder(sessionId);
                    builder.setCharAt(0, '1');
                    sessionId = builder.toString();
                }
                processRefundInfo(handler, number, sessionId);
            }
        });
    }

    /**
     * The session id used for the lookup is stored on the Voucher, so a later refundTickets call
     * can pass the same id. The call expects a non-null Voucher.
     */
    private void processRefundInfo(final ModelServiceResponse<Voucher> handler, final String number, final String userSessionId) {
        VoucherBuscarPorId2Request voucherRequest = new VoucherBuscarPorId2Request(_ctx);

        voucherRequest.setUsuarioSessionId(userSessionId);
        voucherRequest.setIdentificador(number);

        VoucherBuscarPorId2 service = new VoucherBuscarPorId2(_ctx);

        service.execute(voucherRequest, new BaseServiceResponse<Voucher>() {

            @Override
            public void onSuccess(Voucher data) {
                data.setUserSessionId(userSessionId);

                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }

    /**
     * Requests the refund of the voucher identified by number, under the session id the caller
     * supplies, and forwards the result or error unchanged.
     */
    public void refundTickets(String number, String userSessionId, final ModelServiceResponse<ResultadoDevolucion> handler) {
        VoucherDevolverPorIdRequest request = new VoucherDevolverPorIdRequest(_ctx);

        request.setUsuarioSessionId(userSessionId);
        request.setIdentificador(number);

        VoucherDevolverPorId service = new VoucherDevolverPorId(_ctx);

        service.execute(request, new BaseServiceResponse<ResultadoDevolucion>() {

            @Override
            public void onSuccess(ResultadoDevolucion data) {
                handler.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                handler.onError(error);
            }
        });
    }
}
